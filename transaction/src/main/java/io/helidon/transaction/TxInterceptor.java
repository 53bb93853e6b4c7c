/*
 * Wraps a call of a method carrying a Tx annotation in a transaction of the matching kind. Each
 * nested subclass is a singleton interceptor named with one annotation's canonical name, so a
 * lookup by that name selects it, and its constructor fixes the matching Tx.Type. proceed passes
 * the rest of the call chain to the injected TxSupport as a task, which leaves begin, commit,
 * rollback and suspension to that support.
 */
package io.helidon.transaction;

import io.helidon.service.registry.Interception;
import io.helidon.service.registry.Service;
import io.helidon.transaction.spi.TxSupport;

/**
 * Runs calls of methods annotated with {@link Tx} annotations in transactions of their kind.
 */
public abstract class TxInterceptor implements Interception.Interceptor {
    private final TxSupport txSupport;
    private final Tx.Type type;

    /**
     * Package-private, so only the nested subclasses below can create an interceptor and choose
     * its kind.
     */
    TxInterceptor(TxSupport txSupport, Tx.Type type) {
        this.txSupport = txSupport;
        this.type = type;
    }

    @Override
    public <V> V proceed(Chain<V> chain, Object... args) throws Exception {
        // The chain runs only when TxSupport calls the task; this class passes back its result, or
        // the exception from the task or the transaction, without change.
        return txSupport.transaction(type, () -> chain.proceed(args));
    }

    /**
     * Interceptor of {@link Tx.Required}.
     */
    @Service.Singleton
    @Service.Named("io.helidon.transaction.Tx.Required")
    public static class Required extends TxInterceptor {
        @Service.Inject
        Required(TxSupport txSupport) {
            super(txSupport, Tx.Type.REQUIRED);
        }
    }

    /**
     * Interceptor of {@link Tx.New}.
     */
    @Service.Singleton
    @Service.Named("io.helidon.transaction.Tx.New")
    public static class New extends TxInterceptor {
        @Service.Inject
        New(TxSupport txSupport) {
            super(txSupport, Tx.Type.NEW);
        }
    }

    /**
     * Interceptor of {@link Tx.Mandatory}.
     */
    @Service.Singleton
    @Service.Named("io.helidon.transaction.Tx.Mandatory")
    public static class Mandatory extends TxInterceptor {
        @Service.Inject
        Mandatory(TxSupport txSupport) {
            super(txSupport, Tx.Type.MANDATORY);
        }
    }

    /**
     * Interceptor of {@link Tx.Never}.
     */
    @Service.Singleton
    @Service.Named("io.helidon.transaction.Tx.Never")
    public static class Never extends TxInterceptor {
        @Service.Inject
        Never(TxSupport txSupport) {
            super(txSupport, Tx.Type.NEVER);
        }
    }
}
