package app.pool;

/**
 * Clears an object's state before FactoryPool puts it back in the pool.
 */
public interface Resetter {
    void reset(Object object);
}
