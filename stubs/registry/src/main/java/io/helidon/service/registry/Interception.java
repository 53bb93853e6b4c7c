/*
 * Interceptor.proceed here takes no invocation context, while Helidon's interceptor is also handed
 * an InterceptionContext that describes the intercepted call.
 */
package io.helidon.service.registry;

/**
 * Stand-in for the registry API: interception of service method calls.
 */
public final class Interception {
    private Interception() {
    }

    /**
     * A named service that intercepts calls of methods annotated with the annotation of that name.
     */
    public interface Interceptor {
        /**
         * Run the intercepted call.
         *
         * @param chain the rest of the call
         * @param args  its arguments
         * @param <V>   its result type
         * @return its result
         * @throws Exception what the call throws
         */
        <V> V proceed(Chain<V> chain, Object... args) throws Exception;

        /**
         * The rest of an intercepted call.
         *
         * @param <V> its result type
         */
        interface Chain<V> {
            /**
             * Run it.
             *
             * @param args arguments
             * @return result
             * @throws Exception what the call throws
             */
            V proceed(Object[] args) throws Exception;
        }
    }
}
