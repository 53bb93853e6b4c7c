/*
 * Declares the four transaction annotations and the Tx.Type enum, which has one constant per
 * annotation. TxInterceptor links each annotation to its constant through a singleton interceptor
 * named with that annotation's canonical name. The annotations are kept at run time and may only
 * be placed on methods, so they can be read by reflection from the method that is called.
 */
package io.helidon.transaction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Transaction annotations: a method annotated with one of them runs in a transaction of that kind.
 */
public final class Tx {
    /**
     * The constructor is private and empty so that Tx is never instantiated and only groups the
     * nested annotations and enum.
     */
    private Tx() {
    }

    /**
     * The kinds of transaction, one for each annotation.
     */
    public enum Type {
        /** See {@link Required}. */
        REQUIRED,
        /** See {@link New}. */
        NEW,
        /** See {@link Mandatory}. */
        MANDATORY,
        /** See {@link Never}. */
        NEVER
    }

    /**
     * Runs in the active transaction, or in a new one when none is active.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Required {
    }

    /**
     * Runs in a new transaction; the active one, if any, is suspended for the call.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface New {
    }

    /**
     * Runs in the active transaction; fails when none is active.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Mandatory {
    }

    /**
     * Runs without a transaction; fails when one is active.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Never {
    }
}
