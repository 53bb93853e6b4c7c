/**
 * API for Jakarta transaction.
 */
module io.helidon.transaction.jta {

    // Static: required at compile time, optional at run time.
    requires static io.helidon.common.features.api;
    requires jakarta.transaction;
    requires io.helidon.service.registry;
    requires io.helidon.transaction;

    exports io.helidon.transaction.jta;
}
