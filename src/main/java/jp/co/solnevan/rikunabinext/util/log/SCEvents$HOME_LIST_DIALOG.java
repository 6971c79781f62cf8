package jp.co.solnevan.rikunabinext.util.log;

/**
 * ホーム画面のリストダイアログ関連.
 */
public final class SCEvents$HOME_LIST_DIALOG {
    /** リストダイアログ_表示 */
    public static final BaseEventTracker listDialogView = new ActionEventTracker("list_dialog_at_view", false);

    /** リストダイアログ_閉じる */
    public static final BaseEventTracker listDialogClose = new ActionEventTracker("list_dialog_at_close", false);

    /** リストダイアログ_遷移_AP-104 */
    public static final BaseEventTracker listDialogToAp104 = new ActionEventTracker("list_dialog_to_ap_104", false);

    /** リストダイアログ_遷移_SP-800 */
    public static final BaseEventTracker listDialogToSp800 = new ActionEventTracker("list_dialog_to_sp_800", false);
}
