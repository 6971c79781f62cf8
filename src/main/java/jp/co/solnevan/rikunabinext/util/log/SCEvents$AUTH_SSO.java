package jp.co.solnevan.rikunabinext.util.log;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class SCEvents$AUTH_SSO {

    public static final BaseEventTracker ssoPage = new PageViewEventTracker("ap_901_sso");

    /**
     * Reports the same event17 as the plain login tracker, so only the tracker name separates the
     * two logins.
     */
    public static final BaseEventTracker loginSso = new ActionEventTracker("login_sso", true) {
        @Override
        public boolean canTrack(Context context, Map<String, Object> attributes, MemberDto member, Bundle parameter) {
            attributes.put("events", "event17");
            return true;
        }
    };

    /**
     * These three trackers add no attributes of their own.
     */
    public static final BaseEventTracker ssoAtLogin = new ActionEventTracker("ap_901_sso_at_login", true);

    public static final BaseEventTracker ssoAtAnotherId = new ActionEventTracker("ap_901_sso_at_anotherID", true);

    public static final BaseEventTracker ssoAtClose = new ActionEventTracker("ap_901_sso_at_close", true);
}
