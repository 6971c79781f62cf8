/*
 * Marks objects whose PoolStatus FactoryPool flips on acquire and release.
 */
package app.pool;

public interface Poolable {
    PoolStatus getPoolStatus();
}
