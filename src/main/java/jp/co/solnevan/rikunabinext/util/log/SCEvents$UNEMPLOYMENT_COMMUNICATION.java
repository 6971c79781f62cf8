package jp.co.solnevan.rikunabinext.util.log;

/**
 * 離職者向けコミュニケーションイベント
 */
public final class SCEvents$UNEMPLOYMENT_COMMUNICATION {

  /** ap_000_dialog_B_kyubo_at_view : 離職者_求人アラート訪問促進のダイアログ表示 */
  public static final BaseEventTracker kyuboView = new ActionEventTracker("ap_000_dialog_B_kyubo_at_view", false);
  /** ap_000_dialog_B_kyubo_at_close : 離職者_求人アラート訪問促進のダイアログ閉じる */
  public static final BaseEventTracker kyuboClose = new ActionEventTracker("ap_000_dialog_B_kyubo_at_close", false);
  /** ap_000_dialog_B_kyubo_to_job : 離職者_求人アラート訪問促進のダイアログから求人へ */
  public static final BaseEventTracker kyuboToJob = new ActionEventTracker("ap_000_dialog_B_kyubo_to_job", false);
  /** ap_000_dialog_B_kyubo_to_appForm : 離職者_求人アラート訪問促進のダイアログから応募フォームへ */
  public static final BaseEventTracker kyuboToAppForm = new ActionEventTracker("ap_000_dialog_B_kyubo_to_appForm", false);
  /** ap_000_dialog_B_kyubo_to_ap_103 : 離職者_求人アラート訪問促進のダイアログから ap_103 へ */
  public static final BaseEventTracker kyuboToAp103 = new ActionEventTracker("ap_000_dialog_B_kyubo_to_ap_103", false);

  /** ap_000_dialog_B_interview1_at_view : 離職者_日程管理促進1のダイアログ表示 */
  public static final BaseEventTracker interview1View = new ActionEventTracker("ap_000_dialog_B_interview1_at_view", false);
  /** ap_000_dialog_B_interview1_at_close : 離職者_日程管理促進1のダイアログ閉じる */
  public static final BaseEventTracker interview1Close = new ActionEventTracker("ap_000_dialog_B_interview1_at_close", false);
  /** ap_000_dialog_B_interview1_to_job : 離職者_日程管理促進1のダイアログから求人へ */
  public static final BaseEventTracker interview1ToJob = new ActionEventTracker("ap_000_dialog_B_interview1_to_job", false);
  /** ap_000_dialog_B_interview1_to_appForm : 離職者_日程管理促進1のダイアログから応募フォームへ */
  public static final BaseEventTracker interview1ToAppForm = new ActionEventTracker("ap_000_dialog_B_interview1_to_appForm", false);
  /** ap_000_dialog_B_interview1_to_ap_103 : 離職者_日程管理促進1のダイアログから ap_103 へ */
  public static final BaseEventTracker interview1ToAp103 = new ActionEventTracker("ap_000_dialog_B_interview1_to_ap_103", false);

}
