package io.helidon.common;

/**
 * Stand-in for the registry API: marks generated code with its generator and the type that triggered it.
 */
public @interface Generated {
    /**
     * The generator.
     *
     * @return generator name
     */
    String value();

    /**
     * The type that triggered the generation.
     *
     * @return trigger type name
     */
    String trigger();
}
