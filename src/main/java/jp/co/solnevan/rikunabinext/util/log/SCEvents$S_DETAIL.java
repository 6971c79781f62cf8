package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 詳細系イベント一覧
 */
public final class SCEvents$S_DETAIL {

  /* ******************** ここから求人詳細 ******************** */

  /** ap_201 ： 求人詳細のページビューイベント */
  public static final BaseEventTracker detailPage = new PageViewEventTracker("ap_201");

  /** ap_201 action : 求人詳細のタブ切替時のアクションイベント */
  public static final BaseEventTracker detailTabAction = new ActionEventTracker(null, false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // tab_name is read without a check; a missing key leaves eventName null.
      eventName = extras.getString("tab_name");
      return true;
    }
  };

  /** 気になる求人登録時のイベント */
  public static final BaseEventTracker kentoAdd = new ActionEventTracker("kento_add", false) {
    // Adding a job sends event22 with the id in eVar39, while removing one sends event23 with
    // eVar40. The two pairs must stay matched.
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // put the events
      variableMap.put("events", "event22");
      // A missing id stores null under eVar39.
      variableMap.put("eVar39", extras.getString("id"));
      return true;
    }
  };

  /** 気になる求人削除時のイベント */
  public static final BaseEventTracker kentoRemove = new ActionEventTracker("kento_rmv", false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      variableMap.put("events", "event23");
      // A missing id stores null under eVar40.
      variableMap.put("eVar40", extras.getString("id"));
      return true;
    }
  };

  /** 企業検索画面の求人一覧ボタンのコンテントビューイベント */
  public static final BaseEventTracker comJobToJob = new ActionEventTracker("com_job_to_job", true);
}
