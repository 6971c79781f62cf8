package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Every field here is one shared static tracker, so the overrides below keep no state of their own
 * between calls.
 */
public final class SCEvents$CONFIG
{
  @NonNull
  public static final BaseEventTracker pageViewAp003 = new PageViewEventTracker("ap_003");

  @NonNull
  public static final BaseEventTracker pushNotificationButton = new ActionEventTracker("ap_003_at_notification_button", false)
  {
    @Override
    public boolean canTrack(Context context, Map<String, Object> map, @Nullable MemberDto memberDto, Bundle bundle)
    {
      // Each push setting is read with getString, so a key missing from the bundle gives null for
      // that prop. All six props are always put and true is always returned.
      map.put("prop26", bundle.getString("push_config_new_jobs"));
      map.put("prop27", bundle.getString("push_config_examination"));
      map.put("prop28", bundle.getString("push_config_message"));
      map.put("prop29", bundle.getString("push_config_etc"));
      map.put("prop48", bundle.getString("push_config_limit_jobs"));
      map.put("prop60", bundle.getString("push_config_schedule"));
      return true;
    }
  };

  @NonNull
  public static final BaseEventTracker mediationDisplayButton = new ActionEventTracker("ap_mediationdisplay_at_dispbutton", false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> map, MemberDto memberDto, Bundle bundle) {
      // The display value is passed on as is. An absent key gives null.
      map.put("prop8", bundle.getString("mediation_display_value_key"));
      return true;
    }
  };

  @NonNull
  public static final BaseEventTracker displaySettingOn = new ActionEventTracker("bakuten_kyujin_displaysetting_on", false);

  @NonNull
  public static final BaseEventTracker displaySettingOff = new ActionEventTracker("bakuten_kyujin_displaysetting_off", false);

}
