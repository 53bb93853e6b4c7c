/*
 * Applies the four Tx kinds to a task through the provider's TransactionManager: it checks whether
 * a transaction is active, then joins it, starts a new one (suspending the current one first), or
 * refuses. Only transactions it begins itself are announced to every TxLifeCycle listener, under
 * the synchronization registry's key, committed when the task returns and rolled back when it
 * throws; joined transactions are neither announced nor ended here.
 */
package io.helidon.transaction.jta;

import io.helidon.service.registry.Service;
import io.helidon.transaction.Tx;
import io.helidon.transaction.spi.TxLifeCycle;
import io.helidon.transaction.spi.TxSupport;

import jakarta.transaction.InvalidTransactionException;
import jakarta.transaction.Status;
import jakarta.transaction.Transaction;
import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionRequiredException;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs tasks in transactions of the JTA provider's transaction manager.
 */
@Service.Singleton
public class JtaTxSupport implements TxSupport {
    private final JtaProvider provider;
    private final List<TxLifeCycle> txListeners;

    @Service.Inject
    JtaTxSupport(JtaProvider provider, List<TxLifeCycle> txListeners) {
        this.provider = provider;
        this.txListeners = txListeners;
    }

    @Override
    public <T> T transaction(Tx.Type type, Callable<T> task) throws Exception {
        TransactionManager tm = provider.transactionManager();
        // Any status other than no transaction counts as active, so one marked for rollback is
        // also joined by Required or refused by Never.
        boolean active = tm.getStatus() != Status.STATUS_NO_TRANSACTION;
        return switch (type) {
            // Joining begins and commits nothing; whoever began the transaction decides its
            // outcome.
            case REQUIRED -> active ? task.call() : inNewTransaction(tm, task);
            case NEW -> active ? inSuspended(tm, task) : inNewTransaction(tm, task);
            case MANDATORY -> {
                if (!active) {
                    // Thrown before the task runs, so the task has no effect.
                    throw new TransactionRequiredException("No active transaction for a Tx.Mandatory call");
                }
                yield task.call();
            }
            case NEVER -> {
                if (active) {
                    throw new InvalidTransactionException("Active transaction for a Tx.Never call");
                }
                yield task.call();
            }
        };
    }

    private <T> T inSuspended(TransactionManager tm, Callable<T> task) throws Exception {
        // Called only when a transaction is active; the finally block puts it back on the thread
        // even when the new transaction fails.
        Transaction suspended = tm.suspend();
        try {
            return inNewTransaction(tm, task);
        } finally {
            tm.resume(suspended);
        }
    }

    private <T> T inNewTransaction(TransactionManager tm, Callable<T> task) throws Exception {
        tm.begin();
        // Read after begin, so it is the new transaction's key, the same value ItemStore reports
        // for it.
        String txIdentity = String.valueOf(provider.transactionSynchronizationRegistry().getTransactionKey());
        // Listeners hear of the start before the task runs; if begin itself throws, they hear
        // neither start nor end.
        txListeners.forEach(listener -> listener.start(txIdentity));
        try {
            T result;
            try {
                result = task.call();
            } catch (Throwable t) {
                try {
                    tm.rollback();
                } catch (Exception e) {
                    t.addSuppressed(e);
                }
                throw t;
            }
            // Outside the inner try, so if commit throws, no rollback is tried here and that
            // exception propagates.
            tm.commit();
            return result;
        } finally {
            // Runs after commit or rollback, and also when either of them throws.
            txListeners.forEach(listener -> listener.end(txIdentity));
        }
    }
}
