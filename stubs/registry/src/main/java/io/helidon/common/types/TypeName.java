package io.helidon.common.types;

/**
 * Stand-in for the registry API: the name of a type, as written in code (may carry type arguments).
 *
 * @param name the type name
 */
public record TypeName(String name) {
    /**
     * Type name from its fully qualified name.
     *
     * @param name fully qualified name
     * @return the type name
     */
    public static TypeName create(String name) {
        // Keeps the string as given without parsing it, unlike Helidon's TypeName.create, which
        // splits it into package, class names and type arguments.
        return new TypeName(name);
    }
}
