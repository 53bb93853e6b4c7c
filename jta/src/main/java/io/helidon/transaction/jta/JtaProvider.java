package io.helidon.transaction.jta;

import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionSynchronizationRegistry;
import jakarta.transaction.UserTransaction;

/**
 * Provide JTA transaction manager, user transaction, and transaction synchronization registry for a JTA transaction provider.
 */
public interface JtaProvider {
    /**
     * The transaction manager for the JTA transaction provider.
     *
     * @return the transaction manager
     */
    TransactionManager transactionManager();

    /**
     * The user transaction for the JTA transaction provider.
     *
     * @return the user transaction
     */
    UserTransaction userTransaction();

    /**
     * The transaction synchronization registry for the JTA transaction provider.
     *
     * @return the transaction synchronization registry
     */
    TransactionSynchronizationRegistry transactionSynchronizationRegistry();
}
