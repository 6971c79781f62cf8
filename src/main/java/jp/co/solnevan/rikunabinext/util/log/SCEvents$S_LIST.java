package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import outline.log.event.util.BundleFactory;

/**
 * 求人一覧系イベント一覧
 */
public final class SCEvents$S_LIST {

  /* ******************** ここから求人一覧 ******************** */
  /** ap_202 ： 求人一覧のページビューイベント */
  public static final BaseEventTracker listPage = new PageViewEventTracker("ap_202") {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // prop20 is read from the map as passed in, before this method adds anything. The helper
      // gets the keys prop22 and events and the value event1.
      BundleFactory.setEventValueOnCondition(context, (String) variableMap.get("prop20"),
        variableMap, "prop22", "events", "event1");

      // prop2 is set only when resultCount is present. prop1, by contrast, is always set and
      // becomes null when keyword is missing.
      if (extras.containsKey("resultCount")) {
        variableMap.put("prop2", extras.getString("resultCount"));
      }

      variableMap.put("prop1", extras.getString("keyword"));
      return true;
    }
  };

  /** 求人一覧ボタンのコンテントビューイベント */
  public static final BaseEventTracker comListToComJob = new ActionEventTracker("comlist_to_com_job", true);

  /** 気になる求人登録時のイベント */
  public static final BaseEventTracker kentoSAdd = new ActionEventTracker("kento_s_add", false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // Always sends the event, with no extra variables.
      return true;
    }
  };

  /** 気になる求人削除時のイベント */
  public static final BaseEventTracker kentoSRemove = new ActionEventTracker("kento_s_rmv", false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      return true;
    }
  };
}
