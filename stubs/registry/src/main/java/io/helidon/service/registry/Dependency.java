package io.helidon.service.registry;

import io.helidon.common.GenericType;
import io.helidon.common.types.TypeName;

/**
 * Stand-in for the registry API: a dependency of a service. Keeps what the stand-in registry resolves it by.
 *
 * @param name        name of the parameter
 * @param contract    contract it is resolved against
 * @param cardinality how many services it takes
 */
public record Dependency(String name, TypeName contract, DependencyCardinality cardinality) {
    /**
     * Builder of a dependency.
     *
     * @return a new builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder of {@link Dependency}; the members that the stand-in registry does not use are accepted and left out.
     */
    public static final class Builder {
        private String name;
        private TypeName contract;
        private DependencyCardinality cardinality = DependencyCardinality.SINGLE;

        private Builder() {
        }

        /**
         * Declared type of the parameter.
         *
         * @param typeName type
         * @return this builder
         */
        public Builder typeName(TypeName typeName) {
            // The type is ignored, as are service, descriptor, descriptorConstant and contractType
            // below; Helidon's Dependency builder keeps each of them on the built dependency.
            return this;
        }

        /**
         * Name of the parameter.
         *
         * @param name name
         * @return this builder
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * The service that depends.
         *
         * @param service service type
         * @return this builder
         */
        public Builder service(TypeName service) {
            return this;
        }

        /**
         * The descriptor that declares it.
         *
         * @param descriptor descriptor type
         * @return this builder
         */
        public Builder descriptor(TypeName descriptor) {
            return this;
        }

        /**
         * The descriptor's constant that holds it.
         *
         * @param constant constant name
         * @return this builder
         */
        public Builder descriptorConstant(String constant) {
            return this;
        }

        /**
         * Contract it is resolved against.
         *
         * @param contract contract
         * @return this builder
         */
        public Builder contract(TypeName contract) {
            this.contract = contract;
            return this;
        }

        /**
         * Generic type of the contract.
         *
         * @param contractType contract type
         * @return this builder
         */
        public Builder contractType(GenericType<?> contractType) {
            return this;
        }

        /**
         * How many services it takes.
         *
         * @param cardinality cardinality
         * @return this builder
         */
        public Builder cardinality(DependencyCardinality cardinality) {
            this.cardinality = cardinality;
            return this;
        }

        /**
         * Build the dependency.
         *
         * @return the dependency
         */
        public Dependency build() {
            return new Dependency(name, contract, cardinality);
        }
    }
}
