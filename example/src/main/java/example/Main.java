/*
 * Builds a service registry with a Narayana JTA provider and a listener that prints each
 * transaction start and end, checks that the named TransactionManager and
 * TransactionSynchronizationRegistry resolve to the provider's own instances and are empty in a
 * registry without a provider, then drives an intercepted ItemStore through every Tx kind. For
 * each argument it runs the four kinds, then nested and failing cases, printing the transaction
 * each call ran in and finally the stored items. The tests reuse registry and items, so both must
 * keep building the same wiring.
 */
package example;

import java.util.Optional;
import java.util.concurrent.Callable;

import io.helidon.service.registry.ServiceRegistry;
import io.helidon.transaction.jta.JtaProvider;
import io.helidon.transaction.spi.TxLifeCycle;
import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionSynchronizationRegistry;

/**
 * Runs each job of the library: the four Tx annotations on the items given as arguments (a blank item fails its
 * call), the life-cycle listeners, and the named TransactionManager and TransactionSynchronizationRegistry.
 */
public final class Main {
    static final String TM_NAME = "helidon:jndi/TransactionManager";
    static final String TSR_NAME = "helidon:jndi/TransactionSynchronizationRegistry";

    private Main() {
    }

    /**
     * Start.
     *
     * @param args items
     */
    public static void main(String[] args) {
        JtaProvider provider = new NarayanaJtaProvider();
        ServiceRegistry registry = registry(provider, new TxLifeCycle() {
            @Override
            public void start(String txIdentity) {
                System.out.println("  listener: start " + txIdentity);
            }

            @Override
            public void end(String txIdentity) {
                System.out.println("  listener: end " + txIdentity);
            }
        });
        // A second registry with no provider and no listeners, used only to show that the named
        // lookups come back empty.
        ServiceRegistry withoutProvider = registry(null);
        // which compares by identity, so "the JtaProvider's" is printed only when the registry
        // returns the very object the provider hands out.
        System.out.println(TM_NAME + ": " + which(registry.get(TransactionManager.class, TM_NAME),
                provider.transactionManager()) + "; without a JtaProvider: "
                + which(withoutProvider.get(TransactionManager.class, TM_NAME), null));
        System.out.println(TSR_NAME + ": " + which(registry.get(TransactionSynchronizationRegistry.class, TSR_NAME),
                provider.transactionSynchronizationRegistry()) + "; without a JtaProvider: "
                + which(withoutProvider.get(TransactionSynchronizationRegistry.class, TSR_NAME), null));

        Items items = items(registry, provider);
        // Mandatory is wrapped in within so that a Required transaction is active; never is called
        // bare so that it runs with none.
        for (String item : args) {
            call("required('" + item + "')", () -> items.required(item));
            call("requiresNew('" + item + "')", () -> items.requiresNew(item));
            call("mandatory('" + item + "') within required", () -> items.within(() -> items.mandatory(item)));
            call("never('" + item + "')", () -> items.never(item));
        }
        // The inner call joins within's transaction, so both report the same key.
        call("required('joined') within required", () -> items.within(() -> items.required("joined")));
        // The inner call runs in its own transaction while the outer one is suspended, so the keys
        // differ and the outer key is back afterwards.
        call("requiresNew('inner') within required", () -> items.within(() -> items.requiresNew("inner")));
        // Fails with TransactionRequiredException before the item is added, so "lost" is never
        // stored.
        call("mandatory('lost') without a transaction", () -> items.mandatory("lost"));
        // The inner call throws InvalidTransactionException, which also makes within's transaction
        // roll back; nothing from this case is stored.
        call("never('lost') within required", () -> items.within(() -> items.never("lost")));
        System.out.println("stored: " + items.stored());
    }

    /**
     * A registry of the library's services, with the provider (when not null) and the listeners handed in.
     *
     * @param provider  JTA provider, or null
     * @param listeners transaction life-cycle listeners
     * @return the registry
     */
    static ServiceRegistry registry(JtaProvider provider, TxLifeCycle... listeners) {
        // The provider is added only when given, so registry(null) leaves no JtaProvider for the
        // suppliers' Optional dependency.
        ServiceRegistry registry = ServiceRegistry.create();
        if (provider != null) {
            registry.add(JtaProvider.class, provider);
        }
        // With no listeners passed, no TxLifeCycle is registered and transactions are announced to
        // no one.
        for (TxLifeCycle listener : listeners) {
            registry.add(TxLifeCycle.class, listener);
        }
        return registry;
    }

    /**
     * An item store whose calls run through the registry's interceptors.
     *
     * @param registry registry
     * @param provider JTA provider
     * @return the intercepted store
     */
    static Items items(ServiceRegistry registry, JtaProvider provider) {
        // The store gets the provider's synchronization registry, so the keys it returns match the
        // identities JtaTxSupport hands to listeners.
        return registry.intercept(Items.class, new ItemStore(provider.transactionSynchronizationRegistry()));
    }

    private static String which(Optional<?> found, Object providers) {
        // Absent gives "empty"; any other object is printed with its toString.
        return found.map(it -> it == providers ? "the JtaProvider's" : "another: " + it).orElse("empty");
    }

    /**
     * Catches each failure so that one failing case prints it and the run goes on to the next.
     */
    private static void call(String label, Callable<String> call) {
        System.out.println(label);
        try {
            System.out.println("  ran in " + call.call());
        } catch (Exception e) {
            System.out.println("  failed: " + e);
        }
    }
}
