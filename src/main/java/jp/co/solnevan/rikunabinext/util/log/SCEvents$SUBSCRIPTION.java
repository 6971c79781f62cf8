package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 連続応募系イベント一覧
 */
public final class SCEvents$SUBSCRIPTION {

  /* ******************** ここから連続応募トップ ******************** */
  /** 連続応募トップ のページビューイベント（ページ名は page_name から取得） */
  public static final BaseEventTracker applyTopPage = new PageViewEventTracker(null) {
    // The page name is read on every call, before super.shouldTrack runs. A missing page_name sets
    // pageName to null.
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      String pageName = extra.getString("page_name");
      this.pageName = pageName;
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** 連続応募画面1 のページビューイベント（ページ名は page_name から取得） */
  public static final BaseEventTracker applyListPage = new PageViewEventTracker(null) {
    // Same as applyTopPage; only the calling screen differs.
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      String pageName = extra.getString("page_name");
      this.pageName = pageName;
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** 連続応募画面2 のページビューイベント（ページ名は page_name から取得） */
  public static final BaseEventTracker applyDetailPage = new PageViewEventTracker(null) {
    // Same as applyTopPage; only the calling screen differs.
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      String pageName = extra.getString("page_name");
      this.pageName = pageName;
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** ap_2apply_{ページ番号}_at_apply : 連続応募の応募ボタンから進んだ時のアクションイベント */
  public static final BaseEventTracker applyAtApply = new ActionEventTracker(null, true) {
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      // The name is built from the page number, e.g. "2" gives "ap_2apply_2_at_apply". A missing
      // key gives "ap_2apply_null_at_apply", because Java turns null into the text "null" when
      // joining strings.
      String pageNum = extra.getString("subscription_page_num");
      this.eventName = "ap_2apply_" + pageNum + "_at_apply";
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** ap_2apply_{ページ番号}_at_others : 連続応募の「その他」から進んだ時のアクションイベント */
  public static final BaseEventTracker applyAtOthers = new ActionEventTracker(null, true) {
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      // Same pattern with "_at_others", e.g. "3" gives "ap_2apply_3_at_others".
      String pageNum = extra.getString("subscription_page_num");
      this.eventName = "ap_2apply_" + pageNum + "_at_others";
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** {現在のページ名}_at_close : 連続応募の閉じるボタン押下時のアクションイベント */
  public static final BaseEventTracker applyAtClose = new ActionEventTracker(null, true) {
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      // Reads SCLog.currentPageName at the time of the tap, so it must still name the page being
      // closed. A current page X gives "X_at_close".
      this.eventName = SCLog.currentPageName + "_at_close";
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** ap_2apply_more_at_close : 連続応募（複数）の閉じるボタン押下時のアクションイベント */
  public static final BaseEventTracker applyMoreAtClose = new ActionEventTracker(null, true) {
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      // The name is a constant, but it is set on every call before super.shouldTrack runs.
      this.eventName = "ap_2apply_more_at_close";
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** ap_2apply_complete_at_close : 連続応募完了の閉じるボタン押下時のアクションイベント */
  public static final BaseEventTracker applyCompleteAtClose = new ActionEventTracker(null, true) {
    @Override
    public boolean shouldTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extra) {
      this.eventName = "ap_2apply_complete_at_close";
      return super.shouldTrack(context, variableMap, userInfo, extra);
    }
  };

  /** ap_2apply_more_at_continue : 続けるボタンを押したときのアクションイベント */
  public static final BaseEventTracker applyMoreAtContinue = new ActionEventTracker("ap_2apply_more_at_continue", true);
}
