/**
 * Module for Helidon Transactions.
 */
module io.helidon.transaction {
    // Static requires are needed at compile time but optional at run time.
    requires static io.helidon.common.features.api;
    requires static io.helidon.service.registry;

    exports io.helidon.transaction;
    exports io.helidon.transaction.spi;
}
