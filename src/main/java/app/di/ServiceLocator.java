package app.di;

/**
 * Holds the service that the app set at its start (the FileStore of cached files); get returns it.
 */
public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    public Object service;

    public Object get() {
        return service;
    }
}
