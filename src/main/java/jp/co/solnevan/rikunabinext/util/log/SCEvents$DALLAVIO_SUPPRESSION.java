package jp.co.solnevan.rikunabinext.util.log;

/**
 * View, continue and close trackers for two dialogs, three each; none overrides canTrack or adds
 * attributes.
 */
public class SCEvents$DALLAVIO_SUPPRESSION {

    public static final BaseEventTracker registerDialogView = new ActionEventTracker("registerwebview_dialog_at_view", false);

    public static final BaseEventTracker registerDialogContinue = new ActionEventTracker("registerwebview_dialog_at_continue", false);

    public static final BaseEventTracker registerDialogClose = new ActionEventTracker("registerwebview_dialog_at_close", false);

    public static final BaseEventTracker webviewDialogView = new ActionEventTracker("powebview_dialog_at_view", false);

    public static final BaseEventTracker webviewDialogContinue = new ActionEventTracker("powebview_dialog_at_continue", false);

    public static final BaseEventTracker webviewDialogClose = new ActionEventTracker("powebview_dialog_at_close", false);
}
