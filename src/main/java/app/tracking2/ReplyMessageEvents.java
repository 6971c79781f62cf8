/*
 * Holds the tracking definitions for the reply message form and its confirm and template flows:
 * page-view trackers, action trackers, one screen tag and two int-first event tags. Every field is
 * a static final constant built once at class load, so callers share the same instances. The class
 * is abstract and only groups them.
 */
package app.tracking2;

public abstract class ReplyMessageEvents {

    public static final ScreenTagEvent ap404Screen = new ScreenTagEvent("ap_404", 4);
    /**
     * Built from the same name string as TrackingEvents.spReplyMessageFormScreen, but as a
     * separate instance.
     */
    public static final TrackPageViewTracker replyMessageFormScreen = new TrackPageViewTracker("sp_reply_message_form");
    public static final TrackPageViewTracker ap902Screen = new TrackPageViewTracker("ap_902");
    public static final EventTag cheerButton = new EventTag(20, "cheer", true);
    public static final EventTag cancelButton = new EventTag(21, "cancel", false);
    public static final TrackActionTracker replyFormViewEvent = new TrackActionTracker("sp_reply_message_form_at_view", true);
    public static final TrackActionTracker replyFormOkEvent = new TrackActionTracker("sp_reply_message_form_at_ok", true);
    public static final TrackActionTracker replyFormCloseEvent = new TrackActionTracker("sp_reply_message_form_at_close", true);
    /**
     * Built from the same name string as TrackingEvents.spReplyMessageConfirmScreen, again as a
     * separate instance.
     */
    public static final TrackPageViewTracker replyMessageConfirmScreen = new TrackPageViewTracker("sp_replymessage_confirm");
    public static final TrackActionTracker replyFormToConfirmEvent = new TrackActionTracker("sp_reply_message_form_to_sp_replymessage_confirm", false);
    public static final TrackActionTracker replyFormToMessageTempEvent = new TrackActionTracker("sp_reply_message_form_to_ap_messagetemp", true);
    public static final TrackActionTracker replyFormDialogViewEvent = new TrackActionTracker("sp_reply_message_form_messagetemp_dialog_at_view", false);
    public static final TrackActionTracker replyFormDialogCloseEvent = new TrackActionTracker("sp_reply_message_form_messagetemp_dialog_at_close", false);
    public static final TrackActionTracker replyFormDialogToMessageTempEvent = new TrackActionTracker("sp_reply_message_form_messagetemp_dialog_to_ap_messagetemp", true);
}
