package services;

/** Where the network service finds the device's services; null until they are set. */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    public volatile AppServices deviceServices;

    private ServiceLocator() {
    }

    public final AppServices services() {
        return deviceServices;
    }
}
