package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 希望条件セットアップ系イベント一覧
 */
public final class SCEvents$SET_UP {

  /** ap_tutorial ： <br>チュートリアル のページビューイベント*/
  public static final BaseEventTracker tutorialPage = new PageViewEventTracker("ap_tutorial");

  /** ap_tutorial_careerhopetime : <br>転職希望時期 のページビューイベント */
  public static final BaseEventTracker tutorialCareerHopeTimePage = new PageViewEventTracker("ap_tutorial_careerhopetime");

  public static final BaseEventTracker tutorialOccupationPage = new PageViewEventTracker("ap_tutorial_occupation");
  public static final BaseEventTracker tutorialLocationPage = new PageViewEventTracker("ap_tutorial_location");
  public static final BaseEventTracker tutorialPreferencePage = new PageViewEventTracker("ap_tutorial_preference");
  public static final BaseEventTracker tutorialIncomePage = new PageViewEventTracker("ap_tutorial_income");
  public static final BaseEventTracker tutorialImportancePage = new PageViewEventTracker("ap_tutorial_importance");
  public static final BaseEventTracker tutorialEndPage = new PageViewEventTracker("ap_tutorial_end");

  /** チュートリアルで発生するアクション計測イベント */
  public static final BaseEventTracker tutorialAction = new ActionEventTracker(null, true) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // Without action_name nothing is sent, and eventName and pageName keep their earlier values.
      if (!extras.containsKey("action_name")) {
        return false; // It doesn't make sense to give action log if there isn't an action name
      }
      eventName = extras.getString("action_name");

      if (extras.containsKey("page_name")) {
        // pageName changes only when page_name is given; otherwise the value from an earlier call
        // on this shared instance stays.
        this.pageName = extras.getString("page_name");
      }

      if (extras.containsKey("kodawari_log_key")) {
        // After the containsKey check, the null default only matters when the key was stored with
        // a null value.
        variableMap.put("eVar141", extras.getString("kodawari_log_key", null));
      }

      return true;
    }
  };

}
