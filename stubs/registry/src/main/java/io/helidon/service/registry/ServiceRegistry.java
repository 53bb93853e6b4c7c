package io.helidon.service.registry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;

/**
 * Stand-in for the service registry host: loads the service descriptors listed in the
 * {@code META-INF/service-descriptors} resources, creates each service once, on first need, with its dependencies,
 * takes services that the caller hands in, and runs calls of annotated methods through the interceptor named
 * after the annotation.
 */
public final class ServiceRegistry {
    private static final TypeName NAMED = TypeName.create("io.helidon.service.registry.Service.Named");

    private final List<ServiceDescriptor<?>> descriptors;
    private final Map<ServiceDescriptor<?>, Object> instances = new HashMap<>();
    private final List<Map.Entry<TypeName, Object>> added = new ArrayList<>();

    private ServiceRegistry(List<ServiceDescriptor<?>> descriptors) {
        this.descriptors = descriptors;
    }

    /**
     * A registry of the descriptors listed in every {@code META-INF/service-descriptors} on the class path.
     *
     * @return the registry
     */
    public static ServiceRegistry create() {
        ClassLoader loader = ServiceRegistry.class.getClassLoader();
        List<ServiceDescriptor<?>> descriptors = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/service-descriptors"))) {
                try (InputStream in = url.openStream()) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        if (!line.isBlank()) {
                            Class<?> type = Class.forName(line.strip(), true, loader);
                            descriptors.add((ServiceDescriptor<?>) type.getField("INSTANCE").get(null));
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the service descriptors", e);
        }
        return new ServiceRegistry(descriptors);
    }

    /**
     * Add a service that the caller creates.
     *
     * @param contract contract it is found by
     * @param service  the service
     * @param <T>      contract type
     */
    public <T> void add(Class<T> contract, T service) {
        added.add(Map.entry(TypeName.create(contract.getCanonicalName()), service));
    }

    /**
     * The service of a contract with a name; for a supplier, what it supplies.
     *
     * @param contract contract
     * @param name     value of its {@link Service.Named}
     * @param <T>      contract type
     * @return the service, empty when there is none
     */
    public <T> Optional<T> get(Class<T> contract, String name) {
        return services(TypeName.create(contract.getCanonicalName()), name).stream().findFirst().map(contract::cast);
    }

    /**
     * A proxy of the target that runs each call of a method whose implementation carries an annotation
     * through the interceptor named after that annotation; other calls go straight to the target.
     *
     * @param contract interface of the target
     * @param target   the target
     * @param <T>      interface type
     * @return the proxy
     */
    public <T> T intercept(Class<T> contract, T target) {
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[] {contract}, (proxy, method, args) -> {
            Interception.Interceptor.Chain<Object> chain = arguments -> invoke(method, target, arguments);
            Method implementation = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            for (java.lang.annotation.Annotation annotation : implementation.getAnnotations()) {
                String name = annotation.annotationType().getCanonicalName();
                Optional<Interception.Interceptor> interceptor = get(Interception.Interceptor.class, name);
                if (interceptor.isPresent()) {
                    return interceptor.get().proceed(chain, args);
                }
            }
            return chain.proceed(args);
        }));
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Exception {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw (Exception) e.getCause();
        }
    }

    // services of the contract: of the descriptors (with that name, when one is given), then those added (no name)
    private List<Object> services(TypeName contract, String name) {
        ResolvedType type = ResolvedType.create(contract);
        List<Object> found = new ArrayList<>();
        for (ServiceDescriptor<?> descriptor : descriptors) {
            if (descriptor.contracts().contains(type)
                    && (name == null || descriptor.qualifiers().contains(Qualifier.create(NAMED, name)))) {
                instance(descriptor).ifPresent(found::add);
            }
        }
        if (name == null) {
            added.stream().filter(service -> service.getKey().equals(contract)).forEach(service -> found.add(service.getValue()));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private Optional<Object> instance(ServiceDescriptor<?> descriptor) {
        Object instance = instances.get(descriptor);
        if (instance == null) {
            instance = descriptor.instantiate(this::dependency, new InterceptionMetadata() { });
            instances.put(descriptor, instance);
        }
        if (descriptor.factoryType() == FactoryType.SUPPLIER) {
            return ((Supplier<Optional<Object>>) instance).get();
        }
        return Optional.of(instance);
    }

    @SuppressWarnings("unchecked")
    private <T> T dependency(Dependency dependency) {
        List<Object> found = services(dependency.contract(), null);
        return (T) switch (dependency.cardinality()) {
            case LIST -> found;
            case OPTIONAL -> found.stream().findFirst();
            case SINGLE -> found.stream().findFirst().orElseThrow(() -> new IllegalStateException(
                    "No service of " + dependency.contract().name() + " for dependency " + dependency.name()));
        };
    }
}
