/*
 * Passes each JTA object on from Narayana's static accessors and creates none itself; the tests
 * compare two calls with assertSame, so they rely on these accessors returning the same instance
 * each time.
 */
package example;

import com.arjuna.ats.jta.common.jtaPropertyManager;
import io.helidon.transaction.jta.JtaProvider;
import jakarta.transaction.TransactionManager;
import jakarta.transaction.TransactionSynchronizationRegistry;
import jakarta.transaction.UserTransaction;

/**
 * JTA provider that hands on to Narayana's transaction manager.
 */
public class NarayanaJtaProvider implements JtaProvider {
    @Override
    public TransactionManager transactionManager() {
        return com.arjuna.ats.jta.TransactionManager.transactionManager();
    }

    @Override
    public UserTransaction userTransaction() {
        return com.arjuna.ats.jta.UserTransaction.userTransaction();
    }

    @Override
    public TransactionSynchronizationRegistry transactionSynchronizationRegistry() {
        // Taken from Narayana's JTA environment bean configuration rather than from the
        // transaction manager above.
        return jtaPropertyManager.getJTAEnvironmentBean().getTransactionSynchronizationRegistry();
    }
}
