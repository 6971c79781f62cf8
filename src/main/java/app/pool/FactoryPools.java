/*
 * newPool builds a FactoryPool over a thread-safe SynchronizedPool holding up to i objects,
 * sharing one default resetter.
 */
package app.pool;

import androidx.core.util.Pools;

public abstract class FactoryPools {
    public static final com.bumptech.glide.manager.a_2 defaultResetter = new com.bumptech.glide.manager.a_2(8);

    public static FactoryPool newPool(int i, Factory factory) {
        return new FactoryPool(new Pools.SynchronizedPool(i), factory, defaultResetter);
    }
}
