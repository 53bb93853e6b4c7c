package io.helidon.transaction;

import io.helidon.common.Generated;
import io.helidon.common.GenericType;
import io.helidon.common.types.Annotation;
import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;
import io.helidon.service.registry.Dependency;
import io.helidon.service.registry.DependencyContext;
import io.helidon.service.registry.InterceptionMetadata;
import io.helidon.service.registry.Qualifier;
import io.helidon.service.registry.Service;
import io.helidon.service.registry.ServiceDescriptor;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Service descriptor for {@link TxInterceptor.Never}.
 */
@Generated(value = "io.helidon.service.codegen.ServiceExtension", trigger = "io.helidon.transaction.TxInterceptor.Never")
public class TxInterceptor_Never__ServiceDescriptor<T extends TxInterceptor.Never> implements ServiceDescriptor<T> {
    /**
     * Shared instance to save memory.
     */
    public static final TxInterceptor_Never__ServiceDescriptor<TxInterceptor.Never> INSTANCE = new TxInterceptor_Never__ServiceDescriptor<>();

    private static final System.Logger LOGGER = System.getLogger("io.helidon.transaction.TxInterceptor.Never");
    private static final TypeName TYPE = TypeName.create("io.helidon.transaction.spi.TxSupport");
    private static final GenericType GTYPE = new GenericType<io.helidon.transaction.spi.TxSupport>() {};
    private static final TypeName SERVICE_TYPE = TypeName.create("io.helidon.transaction.TxInterceptor.Never");
    private static final TypeName DESCRIPTOR_TYPE = TypeName.create("io.helidon.transaction.TxInterceptor_Never__ServiceDescriptor");
    private static final TypeName INTERCEPTOR_TYPE = TypeName.create("io.helidon.service.registry.Interception.Interceptor");
    private static final ResolvedType RTYPE = ResolvedType.create(INTERCEPTOR_TYPE);
    private static final Set<ResolvedType> CONTRACTS = Set.of(RTYPE);

    private static final Map<ResolvedType, Set<ResolvedType>> TYPE_SETS = Map.of(
            RTYPE,
            Set.of(RTYPE)
    );
    private static final Set<Qualifier> QUALIFIERS = Set.of(
        Qualifier.create(TypeName.create("io.helidon.service.registry.Service.Named"), "io.helidon.transaction.Tx.Never")
    );


    public static final Dependency DEP_0 = Dependency.builder()
        .typeName(TYPE)
        .name("txSupport")
        .service(SERVICE_TYPE)
        .descriptor(DESCRIPTOR_TYPE)
        .descriptorConstant("DEP_0")
        .contract(TYPE)
        .contractType(GTYPE)
        .build();
    private static final List<Dependency> DEPENDENCIES = List.of(DEP_0);

    /**
     * Annotations of this service descriptor.
     */
    static final List<Annotation> ANNOTATIONS = List.of(
        Annotation.builder()
            .typeName(TypeName.create("io.helidon.service.registry.Service.Singleton"))
            .addMetaAnnotation(Annotation.create(TypeName.create("io.helidon.service.registry.Service.Scope")))
            .build(),
        Annotation.builder()
            .typeName(TypeName.create("io.helidon.service.registry.Service.Named"))
            .property("value", "io.helidon.transaction.Tx.Never")
            .build()
    );

    /**
     * A protected constructor to allow creation of customized descendants.
     */
    protected TxInterceptor_Never__ServiceDescriptor() {
    }

    @Override
    public TypeName serviceType() {
        return SERVICE_TYPE;
    }

    @Override
    public TypeName descriptorType() {
        return DESCRIPTOR_TYPE;
    }

    @Override
    public TypeName scope() {
        return Service.Singleton.TYPE;
    }

    @Override
    public Set<ResolvedType> contracts() {
        return CONTRACTS;
    }

    @Override
    public Set<ResolvedType> typeSet(ResolvedType contract) {
        return Optional.ofNullable(TYPE_SETS.get(contract))
                .orElseGet(Set::of);
    }

    @Override
    public Set<Qualifier> qualifiers() {
        return QUALIFIERS;
    }

    @Override
    public List<Dependency> dependencies() {
        return DEPENDENCIES;
    }

    @Override
    public TxInterceptor.Never instantiate(DependencyContext ctx,
                                           InterceptionMetadata interceptMeta) {
    var txSupport = (io.helidon.transaction.spi.TxSupport) ctx.dependency(DEP_0);
        if (LOGGER.isLoggable(System.Logger.Level.DEBUG)) {
            LOGGER.log(System.Logger.Level.DEBUG, "instantiate (weight = " + weight() + ", run level = " + runLevel().orElse(null) + ")");
        }
        return new TxInterceptor.Never(txSupport);
    }


}
