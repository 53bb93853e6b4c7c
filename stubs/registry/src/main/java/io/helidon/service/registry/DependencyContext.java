package io.helidon.service.registry;

/**
 * Stand-in for the registry API: resolves the dependencies of a service being instantiated.
 */
public interface DependencyContext {
    /**
     * The value of a dependency.
     *
     * @param dependency dependency
     * @param <T>        its type
     * @return the value
     */
    <T> T dependency(Dependency dependency);
}
