package io.helidon.common.types;

/**
 * Stand-in for the registry API: a type that services can be looked up by.
 *
 * @param type the type name
 */
public record ResolvedType(TypeName type) {
    /**
     * Resolved type from its fully qualified name.
     *
     * @param name fully qualified name
     * @return the resolved type
     */
    public static ResolvedType create(String name) {
        return create(TypeName.create(name));
    }

    /**
     * Resolved type from a type name.
     *
     * @param type type name
     * @return the resolved type
     */
    public static ResolvedType create(TypeName type) {
        return new ResolvedType(type);
    }
}
