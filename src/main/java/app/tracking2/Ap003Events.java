/*
 * Trackers for the ap_003 screen; the type 7 EventTag copies six push-config strings from the
 * bundle into props.
 */
package app.tracking2;

public abstract class Ap003Events {
    public static final TrackPageViewTracker ap003 = new TrackPageViewTracker("ap_003");
    public static final EventTag ap003NotificationButton = new EventTag(7, "ap_003_at_notification_button", false);
}
