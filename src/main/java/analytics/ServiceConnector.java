package analytics;

import measurement.Settings;

/** The app's connection to the measurement service; service is null while not connected. */
public abstract class ServiceConnector {
    public RemoteUserService service;

    public abstract Settings settings();

    public abstract EventLogger logger();

    public abstract Identity identity();

    public abstract EventUtils results();

    /** Notes that the service was just used, which keeps the connection open a while longer. */
    public abstract void onServiceCall();

    /** Where the app's instance id is kept while the app runs. */
    public interface Identity {
        void setAppInstanceId(String appInstanceId);
    }
}
