/*
 * Groups the tracking definitions for one screen area: an int-first EventTag numbered 23 with a
 * null name, and three action trackers, one built with the flag true and two with false.
 */
package app.tracking2;

public abstract class QuataToEvents {

    public static final EventTag quataToDefault = new EventTag(23, null, false);
    public static final TrackActionTracker quataToMendanButton = new TrackActionTracker("quatato_mendan_btn", true);
    public static final TrackActionTracker quataToNotMendanButton = new TrackActionTracker("quatato_not_mendan_btn", false);
    public static final TrackActionTracker menuLindaButton = new TrackActionTracker("menu_linda", false);
}
