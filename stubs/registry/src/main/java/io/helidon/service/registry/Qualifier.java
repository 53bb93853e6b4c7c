package io.helidon.service.registry;

import io.helidon.common.types.TypeName;

/**
 * Stand-in for the registry API: a qualifier of a service, such as its name.
 *
 * @param typeName qualifier annotation type
 * @param value    its value
 */
public record Qualifier(TypeName typeName, String value) {
    /**
     * Qualifier with a value.
     *
     * @param typeName qualifier annotation type
     * @param value    value
     * @return the qualifier
     */
    public static Qualifier create(TypeName typeName, String value) {
        return new Qualifier(typeName, value);
    }
}
