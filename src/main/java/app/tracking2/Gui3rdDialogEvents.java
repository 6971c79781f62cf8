package app.tracking2;

/**
 * Trackers for the gui3rd dialog. Only the agree tag is an EventTag (type 6), and it adds events
 * "event79" in shouldTrack before delegating.
 */
public abstract class Gui3rdDialogEvents {
    public static final TrackActionTracker gui3rdDialog = new TrackActionTracker("gui3rd_dialog", false);
    public static final EventTag gui3rdAgree = new EventTag(6, "gui3rd_dialog_at_agree", true);
    public static final TrackActionTracker gui3rdToGalvanix = new TrackActionTracker("gui3rd_dialog_to_galvanix", true);
    public static final TrackActionTracker gui3rdAtClose = new TrackActionTracker("gui3rd_dialog_at_close", false);
}
