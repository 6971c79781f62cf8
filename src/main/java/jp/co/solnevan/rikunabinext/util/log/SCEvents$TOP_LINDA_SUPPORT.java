package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * リンダからの相談系イベント
 */
public final class SCEvents$TOP_LINDA_SUPPORT {

  /** quatato_imp_ : リンダくん相談への導線の表示イベント */
  public static final BaseEventTracker lindaImpression = new ActionEventTracker(null, false) {
    @Override
    public boolean canTrack(Context context, Map<String, Object> variableMap, MemberDto userInfo, Bundle extras) {
      // The suffix comes from dialog_show_log_key, e.g. "a" gives "quatato_imp_a". A missing key
      // gives "quatato_imp_null".
      eventName = "quatato_imp_" + extras.getString("dialog_show_log_key");
      return true;
    }
  };

  /** トップ画面 リンダに相談する event */
  public static final BaseEventTracker lindaMendanButton = new ActionEventTracker("quatato_mendan_btn", true);

  /** トップ画面 リンダに相談しない event */
  public static final BaseEventTracker lindaNotMendanButton = new ActionEventTracker("quatato_not_mendan_btn", false);

  /** トップ画面メニュー画面からエントリーの event */
  public static final BaseEventTracker lindaMenu = new ActionEventTracker("menu_linda", false);
}
