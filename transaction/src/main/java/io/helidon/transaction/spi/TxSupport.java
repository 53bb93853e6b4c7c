package io.helidon.transaction.spi;

import java.util.concurrent.Callable;

import io.helidon.transaction.Tx;

/**
 * Runs tasks in transactions.
 */
public interface TxSupport {
    /**
     * Run a task in a transaction of the given kind.
     *
     * @param type kind of transaction
     * @param task the task
     * @param <T>  result type
     * @return the task's result
     * @throws Exception what the task throws, or why it could not run
     */
    <T> T transaction(Tx.Type type, Callable<T> task) throws Exception;
}
