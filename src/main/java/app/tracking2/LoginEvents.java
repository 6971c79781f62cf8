package app.tracking2;

/**
 * Login screen trackers; the login tag is EventTag type 4, whose onPrepare sets events to
 * "event17".
 */
public abstract class LoginEvents {
    public static final TrackPageViewTracker apLogin = new TrackPageViewTracker("ap_901");
    public static final EventTag loginEvent = new EventTag(4, "login", true);
    public static final TrackActionTracker logoutEvent = new TrackActionTracker("logout", false);
}
