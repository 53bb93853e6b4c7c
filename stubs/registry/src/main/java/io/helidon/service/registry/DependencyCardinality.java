package io.helidon.service.registry;

/**
 * Stand-in for the registry API: how many services a dependency takes.
 */
public enum DependencyCardinality {
    /** Exactly one. */
    SINGLE,
    /** An Optional of one. */
    OPTIONAL,
    /** A List of all. */
    LIST
}
