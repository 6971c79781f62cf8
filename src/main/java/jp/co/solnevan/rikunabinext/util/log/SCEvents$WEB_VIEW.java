package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Group of events that has something to do with the WebView
 */
public final class SCEvents$WEB_VIEW {

  /** ap_ps_webview : <br>WebView のページビューイベント */
  public static final BaseEventTracker webViewPage = new PageViewEventTracker("ap_ps_webview");
  /** sp_inquery_form : <br>お問い合わせフォーム のページビューイベント */
  public static final BaseEventTracker inquiryFormPage = new PageViewEventTracker("sp_inquery_form");
  /** sp_inquery_complete : <br>お問い合わせフォーム完了 のページビューイベント */
  public static final BaseEventTracker inquiryCompletePage = new PageViewEventTracker("sp_inquery_complete");

  /** draft_dialog_at_save : 下書き保存のダイアログを保存のタップ */
  public static final BaseEventTracker draftDialogSave = new ActionEventTracker("draft_dialog_at_save", true);
  /** draft_dialog_at_back : 下書き保存のダイアログの戻るのタップ */
  public static final BaseEventTracker draftDialogBack = new ActionEventTracker("draft_dialog_at_back", true);
  /** draft_dialog_at_continue : 下書き保存のダイアログの続けるのタップ*/
  public static final BaseEventTracker draftDialogContinue = new ActionEventTracker("draft_dialog_at_continue", true);

  /** secession_dialog_at_view : 登録中断のダイアログ表示 */
  public static final BaseEventTracker secessionDialogView = new ActionEventTracker("secession_dialog_at_view", true);
  /** secession_dialog_at_continue : 登録中断のダイアログの続けるのタップ */
  public static final BaseEventTracker secessionDialogContinue = new ActionEventTracker("secession_dialog_at_continue", true);
  /** secession_dialog_at_close : 登録中断のダイアログの閉じるのタップ */
  public static final BaseEventTracker secessionDialogClose = new ActionEventTracker("secession_dialog_at_close", true);

  /** message_draft_dialog_at_view : メッセージ下書き保存のダイアログ表示 */
  public static final BaseEventTracker messageDraftDialogView = new ActionEventTracker("message_draft_dialog_at_view", true);
  /** message_draft_dialog_at_save : メッセージ下書き保存のダイアログを保存のタップ */
  public static final BaseEventTracker messageDraftDialogSave = new ActionEventTracker("message_draft_dialog_at_save", true);
  /** message_draft_dialog_at_back : メッセージ下書き保存のダイアログ戻るのタップ */
  public static final BaseEventTracker messageDraftDialogBack = new ActionEventTracker("message_draft_dialog_at_back", true);
  /** message_draft_dialog_at_continue : メッセージ下書き保存のダイアログ続けるのタップ */
  public static final BaseEventTracker messageDraftDialogContinue = new ActionEventTracker("message_draft_dialog_at_continue", true);

  /** sp_tekishokushindan : <br>適職診断 のページビューイベント */
  public static final BaseEventTracker suitabilityDiagnosisPage = new PageViewEventTracker("sp_tekishokushindan");

  /** ap_900 のページビューイベント */
  public static final BaseEventTracker page900 = new PageViewEventTracker("ap_900");
  /** ap_900 のページビューイベント (event45) */
  public static final BaseEventTracker page900Event = new PageViewEventTracker("ap_900") {
    // page900 and page900Event both use the page name ap_900. Only this one adds event45, so
    // callers pick the instance by whether that event should be counted.
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // Replaces any value already stored under events rather than adding to it.
      variableMap.put("events", "event45");
      return true;
    }
  };
  /** ap_903 のページビューイベント (event44) */
  public static final BaseEventTracker page903 = new PageViewEventTracker("ap_903") {
    // Same pattern as page900Event, but for ap_903 with event44.
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // Replaces any value already stored under events.
      variableMap.put("events", "event44");
      return true;
    }
  };
  /** ap_register_firstpage のページビューイベント */
  public static final BaseEventTracker registerFirstPage = new PageViewEventTracker("ap_register_firstpage");
  /** ap_901 のページビューイベント */
  public static final BaseEventTracker page901 = new PageViewEventTracker("ap_901");
}
