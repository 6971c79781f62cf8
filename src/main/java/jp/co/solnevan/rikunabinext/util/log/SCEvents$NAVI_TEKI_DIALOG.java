package jp.co.solnevan.rikunabinext.util.log;

/**
 * Action trackers for the nabiteki dialog: view, move to register, and close.
 */
public final class SCEvents$NAVI_TEKI_DIALOG {
   public static final BaseEventTracker galvaNixDialogViewAction = new ActionEventTracker("nabiteki_dialog_view", false);
   public static final BaseEventTracker galvaNixDialogToRegisterAction = new ActionEventTracker("nabiteki_dialog_to_sp_nabiteki_register", true);
   public static final BaseEventTracker galvaNixDialogCloseAction = new ActionEventTracker("nabiteki_dialog_at_close", false);
}
