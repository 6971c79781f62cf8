package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 検索画面TOP系イベント一覧
 */
public final class SCEvents$SEARCH_TOP {

  /* ******************** ここから検索画面TOP ******************** */
  /** ap_001 : 検索画面TOPのページビュー計測イベント */
  public static final BaseEventTracker searchTopPage = new PageViewEventTracker("ap_001");

  /** ap_001 each_page : 検索画面TOPで発生するアクション計測イベント */
  public static final BaseEventTracker searchTopAction = new ActionEventTracker(null, false) {
    // The constructor gets a null name, so the event name comes only from each call's extras.
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // Without action_name the event is skipped, and eventName keeps the value from the last call
      // on this shared instance.
      if (!extras.containsKey("action_name")) {
        return false; // It doesn't make sense to sending action log if there isn't an action name
      }
      eventName = extras.getString("action_name");
      return true;
    }
  };

  /** ap_001 action : 検索画面TOPで発生するアクション計測イベント(summary tracking) */
  public static final BaseEventTracker searchConditionAction = new ActionEventTracker(null, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      if (!extras.containsKey("action_name")) {
        return false; // It doesn't make sense to give action log if there isn't an action name
      }
      // containsKey is also true for a key stored with a null value, so eventName can still be
      // null here.
      eventName = extras.getString("action_name");

      // prop64 and eVar146 are added only when their keys are present. The map is not cleared
      // first, so entries already in it stay.
      if (extras.containsKey("searchConditionSeep")) {
        variableMap.put("prop64", extras.getString("searchConditionSeep"));
      }

      if (extras.containsKey("search_condition_kodawari_code")) {
        variableMap.put("eVar146", extras.getString("search_condition_kodawari_code"));
      }

      return true;
    }
  };

  /** ap_001 tab : 検索画面TOPのタブ切替時のアクション計測イベント */
  public static final BaseEventTracker searchTabSwitch = new ActionEventTracker(null, false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // There is no key check: a missing tab_name sets eventName to null and the call still
      // returns true.
      eventName = extras.getString("tab_name");
      return true;
    }
  };

  /** jobsearch_at_searchbox : 画面下部の検索Boxクリックトラッキング */
  public static final BaseEventTracker searchBoxTap = new ActionEventTracker("jobsearch_at_searchbox", false);

  /** jobsearchbox_at_hotword : 検索boxの話題のキーワードクリックトラッキング */
  public static final BaseEventTracker hotwordTap = new ActionEventTracker("jobsearchbox_at_hotword", false);

  /** jobsearchbox_at_history : 検索boxの検索履歴クリックトラッキング */
  public static final BaseEventTracker historyTap = new ActionEventTracker("jobsearchbox_at_history", false);
}
