package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 検索条件選択結果のトラッキングイベント
 */
public final class SCEvents$SEARCH_PICK$AT_RESULT {

  /** search_employment_result : 雇用形態選択結果イベント */
  public static final BaseEventTracker employmentResult = new ActionEventTracker("search_employment_result", false);
  /** search_location_result : 勤務地選択結果イベント */
  public static final BaseEventTracker locationResult = new ActionEventTracker("search_location_result", false);
  /** search_income_result : 年収選択結果イベント */
  public static final BaseEventTracker incomeResult = new ActionEventTracker("search_income_result", false);
  /** search_preference_result : こだわり選択結果イベント */
  public static final BaseEventTracker preferenceResult = new ActionEventTracker("search_preference_result", false) {
    // Attaches the chosen kodawari code as eVar146. extras must not be null, and a missing key
    // stores a null value under eVar146 instead of leaving it out.
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // set the kodawari code from bundle extras
      variableMap.put("eVar146", extras.getString("search_condition_kodawari_code"));
      // Never blocks the event.
      return true;
    }
  };
  /** search_occupation_result : 職種選択結果イベント */
  public static final BaseEventTracker occupationResult = new ActionEventTracker("search_occupation_result", false);

}
