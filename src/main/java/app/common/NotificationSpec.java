package app.common;

/**
 * Shown notifications use getId as the notification id and getPriority to pick the channel.
 */
public interface NotificationSpec {
    int getPriority();
    int getId();

    /** The channel code (PushNotificationUtils' 1 to 7): the priority is what picks it. */
    default int channel() {
        return getPriority();
    }
}
