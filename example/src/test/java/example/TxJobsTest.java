/*
 * Checks each Tx kind, the life-cycle listeners and the named lookups through a registry and
 * intercepted store built by Main's own helpers, driving Narayana directly through its
 * TransactionManager to begin, commit and inspect transactions. A listener records start and end
 * events in a list so that tests can compare them with returned keys. Keys are compared as
 * strings, with key() reading the current one the way JtaTxSupport names a transaction for
 * listeners. Any transaction a test leaves on the thread is rolled back after it.
 */
package example;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import io.helidon.transaction.jta.JtaProvider;
import io.helidon.transaction.spi.TxLifeCycle;
import jakarta.transaction.InvalidTransactionException;
import jakarta.transaction.Status;
import jakarta.transaction.Transaction;
import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionRequiredException;
import jakarta.transaction.TransactionSynchronizationRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * One test a job, through the registry as {@link Main} builds it, with Narayana.
 */
class TxJobsTest {
    private final JtaProvider provider = new NarayanaJtaProvider();
    private final TransactionManager tm = provider.transactionManager();
    /**
     * JUnit 5 creates a new instance for each test by default, so events, the registry and the
     * store's list all start empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private final Items items = Main.items(Main.registry(provider, new TxLifeCycle() {
        @Override
        public void start(String txIdentity) {
            events.add("start " + txIdentity);
        }

        @Override
        public void end(String txIdentity) {
            events.add("end " + txIdentity);
        }
    }), provider);

    @AfterEach
    void rollbackLeftover() throws Exception {
        // JTA transactions are bound to the thread, so a test that fails between begin and commit
        // would otherwise hand its open transaction to the next test.
        if (tm.getTransaction() != null) {
            tm.rollback();
        }
    }

    @Test
    void requiredBeginsAndCommitsRollsBackOnThrowAndJoinsAnActiveOne() throws Exception {
        // No transaction is active, so Required begins one; once it returns, the transaction has
        // committed and the entry is stored.
        assertNotEquals("none", items.required("a"));
        assertNull(tm.getTransaction());
        assertEquals(List.of("required:a"), items.stored());

        // The inner Required call joins within's transaction, so the throw after it rolls back
        // both and "b" is dropped.
        assertThrows(IllegalStateException.class, () -> items.within(() -> {
            items.required("b");
            throw new IllegalStateException("fails after b");
        }));
        assertNull(tm.getTransaction());
        assertEquals(List.of("required:a"), items.stored());

        // Begun by hand, so Required joins it and returns its key; the entry waits for the commit
        // at the end.
        tm.begin();
        Transaction outer = tm.getTransaction();
        assertEquals(key(), items.required("c"));
        assertSame(outer, tm.getTransaction());
        assertEquals(Status.STATUS_ACTIVE, tm.getStatus());
        assertEquals(List.of("required:a"), items.stored());
        tm.commit();
        assertEquals(List.of("required:a", "required:c"), items.stored());
    }

    @Test
    void newRunsInItsOwnTransactionAndResumesTheOuterOneAlsoOnThrow() throws Exception {
        tm.begin();
        Transaction outer = tm.getTransaction();
        String outerKey = key();
        // New suspends the outer transaction and commits its own, so "a" is stored while the outer
        // one is still open.
        assertNotEquals(outerKey, items.requiresNew("a"));
        assertEquals(List.of("new:a"), items.stored());
        assertSame(outer, tm.getTransaction());

        // The blank item fails inside the new transaction, which is rolled back; the outer one is
        // resumed anyway and stays active.
        assertThrows(IllegalArgumentException.class, () -> items.requiresNew(" "));
        assertSame(outer, tm.getTransaction());
        assertEquals(Status.STATUS_ACTIVE, tm.getStatus());
    }

    @Test
    void mandatoryFailsWithoutATransactionAndRunsInTheActiveOne() throws Exception {
        // Mandatory refuses before the task runs, so nothing is registered or stored.
        assertThrows(TransactionRequiredException.class, () -> items.mandatory("a"));
        assertEquals(List.of(), items.stored());

        tm.begin();
        assertEquals(key(), items.mandatory("b"));
        tm.commit();
        assertEquals(List.of("mandatory:b"), items.stored());
    }

    @Test
    void neverRunsWithoutATransactionAndFailsWithinOne() throws Exception {
        assertEquals("none", items.never("a"));

        tm.begin();
        // The refusal happens before add runs, so the outer transaction has nothing registered and
        // its commit stores nothing.
        assertThrows(InvalidTransactionException.class, () -> items.never("b"));
        tm.commit();
        assertEquals(List.of("never:a"), items.stored());
    }

    @Test
    void listenersAreToldStartAndEndOfBegunTransactionsOnly() throws Exception {
        String tx = items.required("a");
        // The listener identity and the returned key both come from getTransactionKey, so they
        // match.
        assertEquals(List.of("start " + tx, "end " + tx), events);

        // A joined transaction begun by hand is not announced, so the events stay as they were.
        tm.begin();
        items.required("b");
        tm.rollback();
        assertEquals(List.of("start " + tx, "end " + tx), events);
    }

    @Test
    void namedTransactionManagerIsTheProvidersOrEmptyWithoutOne() {
        assertSame(provider.transactionManager(),
                   Main.registry(provider).get(TransactionManager.class, Main.TM_NAME).orElseThrow());
        // Without a provider the named supplier gives an empty Optional, not an error.
        assertEquals(Optional.empty(), Main.registry(null).get(TransactionManager.class, Main.TM_NAME));
    }

    @Test
    void namedSynchronizationRegistryIsTheProvidersOrEmptyWithoutOne() {
        assertSame(provider.transactionSynchronizationRegistry(),
                   Main.registry(provider).get(TransactionSynchronizationRegistry.class, Main.TSR_NAME).orElseThrow());
        assertEquals(Optional.empty(), Main.registry(null).get(TransactionSynchronizationRegistry.class, Main.TSR_NAME));
    }

    private String key() {
        // String.valueOf turns an absent key into "null" rather than throwing.
        return String.valueOf(provider.transactionSynchronizationRegistry().getTransactionKey());
    }
}
