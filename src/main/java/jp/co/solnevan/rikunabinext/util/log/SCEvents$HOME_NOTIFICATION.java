package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * ホーム画面のプッシュ通知関連.
 */
public final class SCEvents$HOME_NOTIFICATION {
	/**
     * プッシュ通知対象PV.<br>
     * <br>
     * @bundleParam bundle_key_pv_log_id pvのログに出力するイベント名
	 */
    public static final BaseEventTracker homeNotificationView = new PageViewEventTracker(null) {
    	@Override
    	public boolean shouldTrack(Context context, Map<String, Object> params,
    			MemberDto memberDto, Bundle args) {
    		// Set before the inherited shouldTrack runs, so that call sees this page's name. An id
    		// of "5" gives "sp_ID5".
    		pageName = new StringBuilder("sp_ID").append(args.getString("bundle_key_pv_log_id")).toString();
    		return super.shouldTrack(context, params, memberDto, args);
    	}
    };
}
