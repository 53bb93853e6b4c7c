/*
 * Exposes a JTA transaction synchronization registry as a named singleton service by delegating to
 * an optional JtaProvider, so lookups by that name get the provider's registry or an empty result.
 */
package io.helidon.transaction.jta;

import io.helidon.service.registry.Service;

import jakarta.transaction.TransactionSynchronizationRegistry;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Transaction synchronization registry supplier. TransactionSynchronizationRegistry supplier with Jndi name.
 */
@Service.Named("helidon:jndi/TransactionSynchronizationRegistry")
@Service.Singleton
public class TransactionSynchronizationRegistrySupplier
        implements Supplier<Optional<TransactionSynchronizationRegistry>> {
    private final Optional<JtaProvider> provider;

    @Service.Inject
    TransactionSynchronizationRegistrySupplier(Optional<JtaProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Optional<TransactionSynchronizationRegistry> get() {
        // Asks the provider on each call without caching; empty when no provider was injected.
        return provider.map(JtaProvider::transactionSynchronizationRegistry);
    }

}
