package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import common.outline.support.util.OutlineHelper;

public final class SCEvents$CHANGE_JOBS_GUIDE {
  /**
   * Guide page view; records the completed step count when given.
   */
  public static final BaseEventTracker guidePage = new PageViewEventTracker("ap_guide") {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
      Bundle parameter) {
      // The containsKey check keeps getInt from recording a default of 0 when no count is given.
      if (parameter.containsKey("step_completed_count")) {
        attributes.put("prop8", parameter.getInt("step_completed_count"));
      }
      return true;
    }
  };

  public static final BaseEventTracker guideArticlePage = new PageViewEventTracker(
    "sp_guide_article");

  /**
   * Null name at construction; each call replaces eventName2 with a name built from the step
   * values.
   */
  public static final BaseEventTracker guideStep = new ActionEventTracker(null, false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member,
      Bundle parameter) {

      // getInt returns 0 for missing keys, so absent values produce "ap_guide_to_0_0".
      int stepNumber = parameter.getInt("step_number");
      int stepContentsNumber = parameter.getInt("step_contents_number");
      // Step 2 with contents 3 gives "ap_guide_to_2_3".
      eventName2 = OutlineHelper.builderOf("ap_guide_to_")
        .append(String.valueOf(stepNumber))
        .append("_")
        .append(String.valueOf(stepContentsNumber))
        .toString();
      return true;
    }
  };
}
