package app.common;

/**
 * Shown notifications use getId as the notification id and getPriority to pick the channel.
 */
public interface NotificationSpec {
    int getPriority();
    int getId();
}
