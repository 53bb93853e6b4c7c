/*
 * Records items as "kind:item" strings in an in-memory list, either at once when no transaction is
 * active or, inside one, through an interposed synchronization that appends the entry only after
 * the transaction commits. Each annotated method just tags the item with its kind and passes it to
 * add; the store itself never begins or ends a transaction, so the boundary comes only from the Tx
 * annotation on the method. Every call returns the key of the transaction it saw, or "none".
 */
package example;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.helidon.transaction.Tx;
import jakarta.transaction.Status;
import jakarta.transaction.Synchronization;
import jakarta.transaction.TransactionSynchronizationRegistry;

/**
 * Stores each item once the transaction that adds it commits.
 */
public class ItemStore implements Items {
    /**
     * Holds only entries that count as stored: ones added with no transaction, or whose
     * transaction committed; rolled-back entries never reach it.
     */
    private final List<String> stored = new ArrayList<>();
    private final TransactionSynchronizationRegistry registry;

    /**
     * Item store.
     *
     * @param registry registry of the transactions' synchronizations
     */
    public ItemStore(TransactionSynchronizationRegistry registry) {
        this.registry = registry;
    }

    @Tx.Required
    @Override
    public String required(String item) {
        return add("required", item);
    }

    @Tx.New
    @Override
    public String requiresNew(String item) {
        return add("new", item);
    }

    @Tx.Mandatory
    @Override
    public String mandatory(String item) {
        return add("mandatory", item);
    }

    @Tx.Never
    @Override
    public String never(String item) {
        return add("never", item);
    }

    /**
     * Reads the key before and after the inner call, so a caller can tell where the inner call
     * ran; with requiresNew inside, the inner key differs from the outer one and the key after it
     * equals the outer one again.
     */
    @Tx.Required
    @Override
    public String within(Callable<String> call) throws Exception {
        String outer = current();
        String inner = call.call();
        return outer + " (inner call: " + inner + "; after it: " + current() + ")";
    }

    @Override
    public List<String> stored() {
        // A copy, so callers can neither change the list nor see later additions through it.
        return List.copyOf(stored);
    }

    private String add(String kind, String item) {
        // Checked before anything is registered, so a blank item leaves no synchronization behind,
        // and the exception makes a transaction begun for this call roll back.
        if (item.isBlank()) {
            throw new IllegalArgumentException("blank item");
        }
        String entry = kind + ":" + item;
        // With no transaction, as under Tx.Never, nothing can roll back, so the entry is stored
        // immediately.
        if (registry.getTransactionKey() == null) {
            stored.add(entry);
        } else {
            // The callback runs once the transaction completes, so the entry is appended only
            // then, not during the call.
            registry.registerInterposedSynchronization(new Synchronization() {
                @Override
                public void beforeCompletion() {
                }

                @Override
                public void afterCompletion(int status) {
                    // Any other final status, such as a rollback after the task threw, drops the
                    // entry.
                    if (status == Status.STATUS_COMMITTED) {
                        stored.add(entry);
                    }
                }
            });
        }
        // Read after registering; inside a transaction the entry is not yet in the list when this
        // returns.
        return current();
    }

    private String current() {
        Object key = registry.getTransactionKey();
        // "none" is the value the tests and Main compare against for a call that ran without a
        // transaction.
        return key == null ? "none" : key.toString();
    }
}
