package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 希望条件設定画面のイベント一覧
 */
public final class SCEvents$WISH_CONDITION {

  /** ap_005 ： 希望条件設定画面のページビューイベント */
  public static final BaseEventTracker wishConditionPage = new PageViewEventTracker("ap_005");

  /** condition_complete : 希望条件設定完了イベント */
  public static final BaseEventTracker wishConditionComplete = new ActionEventTracker("condition_complete", true);

  /** ap_get_hope_condition : 希望条件取得イベント（こだわりコードを eVar147 に設定） */
  public static final BaseEventTracker hopeConditionGet = new ActionEventTracker("ap_get_hope_condition", false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // The same kodawari key goes to eVar147 here but to eVar146 in the search-pick result. A
      // missing key stores null.
      variableMap.put("eVar147", extras.getString("search_condition_kodawari_code"));
      return true;
    }
  };

}
