/*
 * A named singleton that supplies the provider's TransactionManager, asking the provider afresh on
 * every get instead of keeping the manager from construction. Main.TM_NAME must equal this name
 * for lookups to find it.
 */
package io.helidon.transaction.jta;

import io.helidon.service.registry.Service;

import jakarta.transaction.TransactionManager;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Transaction manager supplier. TransactionManager supplier with Jndi name.
 */
@Service.Named("helidon:jndi/TransactionManager")
@Service.Singleton
public class TransactionManagerSupplier implements Supplier<Optional<TransactionManager>> {
    /**
     * When present, the provider is asked on each get, so the result is whatever the provider
     * returns at that moment.
     */
    private final Optional<JtaProvider> provider;

    /**
     * Optional, so this supplier still starts without a JTA provider.
     */
    @Service.Inject
    TransactionManagerSupplier(Optional<JtaProvider> provider) {
        this.provider = provider;
    }

    @Override
    public Optional<TransactionManager> get() {
        // Empty when no JtaProvider is registered, leaving the named manager absent.
        return provider.map(JtaProvider::transactionManager);
    }

}
