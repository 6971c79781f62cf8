package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * 下書き一覧
 */
public class SCEvents$DEADLINE_DRAFT
{
  @NonNull
  public static final BaseEventTracker deadlineDraftPageView = new PageViewEventTracker("ap_dead_draft");

  @NonNull
  public static final BaseEventTracker deadlineDraftToJob = new ActionEventTracker("ap_dead_draft_to_job", true);

  /**
   * Add and remove use the same event22/event23 and eVar39/eVar40 pairing as DEADLINE_TORVANO and
   * HISTORY. Keep the codes matched when changing one.
   */
  @NonNull
  public static final BaseEventTracker deadlineDraftKentoAdd =
      new ActionEventTracker("ap_dead_draft_at_kento_add", false)
      {
        @Override
        public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
        {
          map.put("events", "event22");
          // The id is put without a containsKey check, so a bundle with no id puts null under
          // eVar39.
          map.put("eVar39", bundle.getString("id"));
          return true;
        }
      };
  @NonNull
  public static final BaseEventTracker deadlineDraftKentoRemove =
      new ActionEventTracker("ap_dead_draft_at_kento_rmv", false)
      {
        @Override
        public boolean canTrack(Context context, final Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
        {
          // Removal pairs event23 with eVar40, never eVar39.
          map.put("events", "event23");
          map.put("eVar40", bundle.getString("id"));
          return true;
        }
      };

  @NonNull
  public static final BaseEventTracker deadlineDraftToAppForm = new ActionEventTracker("ap_dead_draft_to_appForm", true);

}
