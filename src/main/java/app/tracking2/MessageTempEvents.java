package app.tracking2;

/**
 * Page view and action trackers for the ap_messagetemp screen and the link to the reply form.
 */
public abstract class MessageTempEvents {

    public static final TrackPageViewTracker messageTempScreen = new TrackPageViewTracker("ap_messagetemp");
    public static final TrackActionTracker messageTempAddScheduleDialog = new TrackActionTracker("ap_messagetemp_at_add_schedule", true);
    public static final TrackActionTracker messageTempCloseDialog = new TrackActionTracker("ap_messagetemp_at_close", true);

    /**
     * Int-first EventTag number 22. The other numbers of this form, 20, 21 and 23, are in
     * ReplyMessageEvents and QuataToEvents.
     */
    public static final EventTag messageTempToReplyForm = new EventTag(22, "ap_messagetemp_to_sp_reply_message_form", true);
}
