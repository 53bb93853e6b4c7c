package io.helidon.service.registry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;

/**
 * Stand-in for the registry API: what the registry knows of a service, and how it creates it.
 *
 * @param <T> the service type
 */
public interface ServiceDescriptor<T> {
    /**
     * The service's implementation type.
     *
     * @return service type
     */
    TypeName serviceType();

    /**
     * The type the service provides; for a supplier, the supplied type.
     *
     * @return provided type
     */
    default TypeName providedType() {
        return serviceType();
    }

    /**
     * This descriptor's type.
     *
     * @return descriptor type
     */
    TypeName descriptorType();

    /**
     * The scope annotation of the service.
     *
     * @return scope type
     */
    TypeName scope();

    /**
     * Contracts the service (or what it supplies) can be looked up by.
     *
     * @return contracts
     */
    Set<ResolvedType> contracts();

    /**
     * Contracts of the service instance itself, when it is a factory.
     *
     * @return factory contracts
     */
    default Set<ResolvedType> factoryContracts() {
        return Set.of();
    }

    /**
     * The types that a contract stands for.
     *
     * @param contract contract
     * @return its type set
     */
    Set<ResolvedType> typeSet(ResolvedType contract);

    /**
     * Qualifiers of the service, such as its name.
     *
     * @return qualifiers
     */
    default Set<Qualifier> qualifiers() {
        return Set.of();
    }

    /**
     * Dependencies that {@link #instantiate(DependencyContext, InterceptionMetadata)} asks for.
     *
     * @return dependencies
     */
    List<Dependency> dependencies();

    /**
     * Create the service instance.
     *
     * @param ctx           resolves the dependencies
     * @param interceptMeta interception metadata
     * @return the instance
     */
    Object instantiate(DependencyContext ctx, InterceptionMetadata interceptMeta);

    /**
     * Whether the instance is the service, or a supplier of it.
     *
     * @return factory type
     */
    default FactoryType factoryType() {
        return FactoryType.SERVICE;
    }

    /**
     * Weight of the service.
     *
     * @return weight
     */
    default double weight() {
        return 100;
    }

    /**
     * Run level of the service, if it has one.
     *
     * @return run level
     */
    default Optional<Double> runLevel() {
        return Optional.empty();
    }
}
