/*
 * Reuses released objects, building new ones through the factory when the wrapped pool returns
 * null. Poolable objects have their PoolStatus recycled flag cleared on acquire and set on
 * release, and release also runs the resetter.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final Resetter resetter;
    public final Pools.Pool pool;
    public final Factory factory;

    public FactoryPool(Pools.SynchronizedPool synchronizedPool, Factory factory, Resetter resetter) {
        this.pool = synchronizedPool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object acquire = this.pool.acquire();
        if (acquire == null) {
            acquire = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + acquire.getClass());
            }
        }
        if (acquire instanceof Poolable) {
            ((Poolable) acquire).getPoolStatus().recycled = false;
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getPoolStatus().recycled = true;
        }
        // Reset happens before the hand-back, so it runs even when the inner pool is full and
        // release returns false.
        this.resetter.reset(obj);
        return this.pool.release(obj);
    }
}
