package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

/**
 * Login and logout trackers; login also reports event17.
 */
public final class SCEvents$AUTH {

    public static final BaseEventTracker authPage = new PageViewEventTracker("ap_901");

    public static final BaseEventTracker login = new ActionEventTracker("login", true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member, Bundle parameter) {
            attributes.put("events", "event17");
            return true;
        }
    };

    /**
     * No canTrack override, so it adds no attributes of its own.
     */
    public static final BaseEventTracker logout = new ActionEventTracker("logout", false);
}
