package io.helidon.service.registry;

import io.helidon.common.types.TypeName;

/**
 * Stand-in for the registry API: the annotations that declare a service.
 */
public final class Service {
    private Service() {
    }

    /**
     * A service with one instance in the registry.
     */
    public @interface Singleton {
        /**
         * Type name of this annotation.
         */
        TypeName TYPE = TypeName.create("io.helidon.service.registry.Service.Singleton");
    }

    /**
     * The name of a service.
     */
    public @interface Named {
        /**
         * The name.
         *
         * @return name
         */
        String value();
    }

    /**
     * The constructor that the registry calls with the service's dependencies.
     */
    public @interface Inject {
    }
}
