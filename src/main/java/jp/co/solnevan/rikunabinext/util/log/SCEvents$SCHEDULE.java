package jp.co.solnevan.rikunabinext.util.log;

/**
 * 日程管理系イベント一覧
 */
public final class SCEvents$SCHEDULE {

  /* ******************** ここから日程管理トップ画面 ******************** */
  /** sp_interviewlist : 日程管理トップ画面のページビューイベント */
  public static final BaseEventTracker interviewListPage = new PageViewEventTracker("sp_interviewlist");
  /** ap_000_to_sp_interviewlist : 日程管理ボタン押下(遷移する系) */
  public static final BaseEventTracker toInterviewList = new ActionEventTracker("ap_000_to_sp_interviewlist", true);
  /** ap_000_interviewlist_dialog_at_view : 日程管理トップ画面訪問促進のダイアログ表示 */
  public static final BaseEventTracker interviewDialogView = new ActionEventTracker("ap_000_interviewlist_dialog_at_view", false);
  /** ap_000_interviewlist_dialog_at_close : 日程管理トップ画面訪問促進のダイアログを閉じる */
  public static final BaseEventTracker interviewDialogClose = new ActionEventTracker("ap_000_interviewlist_dialog_at_close", false);
  /** ap_000_interviewlist_dialog_to_sp_interviewlist : INTERVIEWLISTS画面へ */
  public static final BaseEventTracker interviewDialogToList = new ActionEventTracker("ap_000_interviewlist_dialog_to_sp_interviewlist", true);

  /** ap_000_interview_push_dialog : INTERVIEW＿PUSH＿DIALOG 表示 */
  public static final BaseEventTracker interviewPushDialogView = new ActionEventTracker("ap_000_interview_push_dialog", false);
  /** ap_000_interview_push_dialog_at_ok : INTERVIEW＿PUSH＿DIALOG　ＯＫ　*/
  public static final BaseEventTracker interviewPushDialogOk = new ActionEventTracker("ap_000_interview_push_dialog_at_ok", false);
  /** ap_000_interview_push_dialog_at_cancel : INTERVIEW＿PUSH＿DIALOG　CANCEL　*/
  public static final BaseEventTracker interviewPushDialogCancel = new ActionEventTracker("ap_000_interview_push_dialog_at_cancel", false);
}
