package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Trackers for the narrow-down screen and the job search box.
 */
public final class SCEvents$NARROW_DOWN {
   public static final BaseEventTracker narrowDownPage = new PageViewEventTracker("ap_105");
   /**
    * Without "action_name" there is no name to send. canTrack then reports false, and eventName
    * keeps whatever an earlier call set.
    */
   public static final BaseEventTracker narrowDownSearchAction = new ActionEventTracker(null, false) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         if(!bundle.containsKey("action_name")) {
            return false;
         } else {
            this.eventName = bundle.getString("action_name");
            return true;
         }
      }
   };
   public static final BaseEventTracker narrowDownSubmitAction = new ActionEventTracker(null, true) {
      @Override
      public boolean canTrack(Context context, Map<String, Object> map, MemberDto dto, Bundle bundle) {
         // Same rule as narrowDownSearchAction: no "action_name" means false and no map entries.
         if(!bundle.containsKey("action_name")) {
            return false;
         } else {
            this.eventName = bundle.getString("action_name");
            // Both extras are optional. When their keys are absent they are left out of the map
            // rather than stored as null.
            if(bundle.containsKey("searchConditionSeep")) {
               map.put("prop64", bundle.getString("searchConditionSeep"));
            }

            if(bundle.containsKey("search_condition_kodawari_code")) {
               map.put("eVar146", bundle.getString("search_condition_kodawari_code"));
            }

            return true;
         }
      }
   };
   public static final BaseEventTracker jobSearchBoxAction = new ActionEventTracker("jobsearch_at_searchbox", false);
   public static final BaseEventTracker jobSearchBoxHotwordAction = new ActionEventTracker("jobsearchbox_at_hotword", false);
   public static final BaseEventTracker jobSearchBoxHistoryAction = new ActionEventTracker("jobsearchbox_at_history", false);
}
