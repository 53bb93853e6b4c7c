package example;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adds items in transactions of each kind. Each method returns the transaction it ran in, or "none".
 */
public interface Items {
    /**
     * Add an item in a Tx.Required call.
     *
     * @param item the item; a blank one fails the call
     * @return the transaction
     * @throws Exception when the call fails
     */
    String required(String item) throws Exception;

    /**
     * Add an item in a Tx.New call.
     *
     * @param item the item; a blank one fails the call
     * @return the transaction
     * @throws Exception when the call fails
     */
    String requiresNew(String item) throws Exception;

    /**
     * Add an item in a Tx.Mandatory call.
     *
     * @param item the item; a blank one fails the call
     * @return the transaction
     * @throws Exception when the call fails
     */
    String mandatory(String item) throws Exception;

    /**
     * Add an item in a Tx.Never call.
     *
     * @param item the item; a blank one fails the call
     * @return the transaction
     * @throws Exception when the call fails
     */
    String never(String item) throws Exception;

    /**
     * Run a call within a Tx.Required call.
     *
     * @param call the call
     * @return the transaction, with what the call returned and the transaction after it
     * @throws Exception when the call fails
     */
    String within(Callable<String> call) throws Exception;

    /**
     * The items added by committed transactions, or without one, as kind:item.
     *
     * @return stored items
     */
    List<String> stored();
}
