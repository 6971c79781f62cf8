package jp.co.solnevan.rikunabinext.util.log;

/**
 * Scroll trackers, one per screen; none overrides canTrack.
 */
public class SCEvents$BOTTOM_NAVIGATION {

    public static final BaseEventTracker scroll000 = new ActionEventTracker("ap_000_at_scroll", true);

    public static final BaseEventTracker scroll001 = new ActionEventTracker("ap_001_at_scroll", true);

    public static final BaseEventTracker scroll301 = new ActionEventTracker("ap_301_at_scroll", true);

    public static final BaseEventTracker scrollHistory = new ActionEventTracker("ap_history_at_scroll", true);

    public static final BaseEventTracker scroll002 = new ActionEventTracker("ap_002_at_scroll", true);
}
