package io.helidon.service.registry;

/**
 * Stand-in for the registry API: what a service instance is.
 */
public enum FactoryType {
    /** The instance is the service. */
    SERVICE,
    /** The instance is a Supplier of an Optional of the service. */
    SUPPLIER
}
