package io.helidon.transaction.spi;

/**
 * Listener of the transactions that a {@link TxSupport} begins.
 */
public interface TxLifeCycle {
    /**
     * A transaction has begun.
     *
     * @param txIdentity identity of the transaction
     */
    void start(String txIdentity);

    /**
     * A transaction has committed or rolled back.
     *
     * @param txIdentity identity of the transaction
     */
    void end(String txIdentity);
}
