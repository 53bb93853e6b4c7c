package io.helidon.common;

/**
 * Stand-in for the registry API: a type token, created as an anonymous subclass.
 *
 * @param <T> the type it stands for
 */
public abstract class GenericType<T> {
    /**
     * For anonymous subclasses.
     */
    protected GenericType() {
    }
}
