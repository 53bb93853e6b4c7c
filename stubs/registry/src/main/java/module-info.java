/**
 * Stand-in for the service registry API that the service descriptors import.
 */
module io.helidon.service.registry {
    exports io.helidon.common;
    exports io.helidon.common.types;
    exports io.helidon.service.registry;
}
