/*
 * Holds shared tracker instances: action trackers, page-view trackers, and three EventTags built
 * with a null action. EventTag.onPrepare fills that action from the bundle: types 9 and 10 use
 * action_name, and type 11 uses home_alert_sp_id.
 */
package app.tracking2;

public abstract class AldeRaEvents {
    public static final EventTag aldeRaFirst = new EventTag(9, null, false);
    public static final EventTag aldeRaSecond = new EventTag(10, null, true);
    public static final TrackActionTracker aldeRaClose = new TrackActionTracker("AldeRa_close", false);
    public static final TrackActionTracker aldeRaNabiteki = new TrackActionTracker("AldeRa_nabiteki", false);
    public static final TrackActionTracker aldeRaToSpRegister = new TrackActionTracker("AldeRa_to_sp_nabiteki_register", true);
    public static final TrackPageViewTracker spNabitekiRegister = new TrackPageViewTracker("sp_nabiteki_register");
    public static final TrackPageViewTracker spNabitekiComplete = new TrackPageViewTracker("sp_nabiteki_complete");
    public static final EventTag aldeRaPermission = new EventTag(11, null, true);
}
