package app.pool;

/**
 * Whether a pooled object is back in its pool (recycled) or in use; FactoryPool sets it on
 * release and acquire.
 */
public final class PoolStatus {
    public boolean recycled;
}
