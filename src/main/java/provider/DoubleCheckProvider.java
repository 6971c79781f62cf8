package provider;

import javax.inject.Provider;

/** A {@link Provider} implementation that memoizes the result of another {@link Provider} using
 * double-check idiom.
 */

public final class DoubleCheckProvider implements Provider {
    
    // Memoized result. Stores UNINITIALIZED if not yet memoized.
    
    public volatile Object instance;

    /**
     * A private sentinel, so a null result from the delegate is memoized like any other.
     */
    public static final Object UNINITIALIZED = new Object();
    
    public volatile Provider delegate;
    
    /**
     * Returns a {@link Provider} that memoizes the result from the given delegate {@link
     * Provider} using double-check idiom.
     */
    
    public static Provider of(ScopedProvider delegate) {
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return delegate;
        }

        DoubleCheckProvider provider = new DoubleCheckProvider();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }
    
    /**
     * Returns the memoized instance, obtaining it from the delegate on the first call.
     */
    
    @Override
    public final Object get() {
        // Fast path: one volatile read, with no lock once the instance is stored.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the instance
                // meanwhile.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The delegate may have called get on this provider recursively (the lock is
                    // reentrant) and stored a value already.
                    Object currentInstance = instance;
                    // A recursive call that already stored a different result is an error.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning "
                                        + "different results: "
                                        + currentInstance
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The delegate is never used again, so the reference is dropped.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
