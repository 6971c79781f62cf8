package app.tracking2;

/**
 * Trackers for the ap_901_sso page and its actions. ssoLogin is EventTag type 5, which sets events
 * "event17" in onPrepare just as LoginEvents.loginEvent does, and every tracker here that takes
 * the boolean is built with true.
 */
public abstract class SsoEvents {
    public static final TrackPageViewTracker ssoAp901 = new TrackPageViewTracker("ap_901_sso");
    public static final EventTag ssoLogin = new EventTag(5, "login_sso", true);
    public static final TrackActionTracker explanationClick = new TrackActionTracker("dentsu_expla_click", true);
    public static final TrackActionTracker ssoAtLogin = new TrackActionTracker("ap_901_sso_at_login", true);
    public static final TrackActionTracker ssoAtAnotherId = new TrackActionTracker("ap_901_sso_at_anotherID", true);
    public static final TrackActionTracker ssoAtClose = new TrackActionTracker("ap_901_sso_at_close", true);
}
