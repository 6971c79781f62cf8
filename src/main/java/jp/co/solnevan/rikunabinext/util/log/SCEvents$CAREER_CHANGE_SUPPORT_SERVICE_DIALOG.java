package jp.co.solnevan.rikunabinext.util.log;

public final class SCEvents$CAREER_CHANGE_SUPPORT_SERVICE_DIALOG {

    public static final BaseEventTracker gui3rdDialog =
            new ActionEventTracker("gui3rd_dialog", false);

    /**
     * Only the agree tracker passes true as the second flag; the view and close trackers pass
     * false.
     */
    public static final BaseEventTracker gui3rdDialogAgree = new ActionEventTracker("gui3rd_dialog_at_agree", true);

    public static final BaseEventTracker gui3rdDialogClose =
            new ActionEventTracker("gui3rd_dialog_at_close", false);
}
