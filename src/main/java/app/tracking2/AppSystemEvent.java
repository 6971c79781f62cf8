/*
 * Builds analytics events that pair a fixed event name with a Bundle of parameters. The int
 * constructor passes the same type code to eventName and eventParams, and both results go to the
 * NamedEvent constructor. The String constructor always builds the first-open event, using the
 * given campaign id as its "vos" value.
 */
package app.tracking2;

import android.os.Bundle;
import android.text.TextUtils;

public final class AppSystemEvent extends NamedEvent {
    public AppSystemEvent(int type) {
        super(eventName(type), eventParams(type));
    }

    public AppSystemEvent(String campaignId) {
        super("app_first_open", firstOpenParams(campaignId));
    }

    /**
     * Only codes 1, 2 and 3 have their own names; any other code, including 0 or negatives, gets
     * the default name.
     */
    private static String eventName(int type) {
        switch(type) {
            case 1:
                return "po_reg_cmpltn_cnt";
            case 2:
                return "app_first_open";
            case 3:
                return "app_login";
            default:
                return "reg_date";
        }
    }

    /**
     * Code 3 has no parameters and passes null. Code 2 uses "none" as its campaign value. Every
     * other code, including 1, gets the fixed "vos" value.
     */
    private static Bundle eventParams(int type) {
        switch(type) {
            case 2:
                return firstOpenParams("none");
            case 3:
                return null;
            default: {
                Bundle bundle = new Bundle();
                bundle.putString("vos", "nrnnandroidapp00001");
                return bundle;
            }
        }
    }

    private static Bundle firstOpenParams(String campaignId) {
        Bundle bundle = new Bundle();
        String vos = campaignId;
        if(vos != null) {
            // A null or empty id becomes "none", so "vos" is never empty: "" gives "none", while
            // "abc" stays "abc".
            if(TextUtils.isEmpty(vos)) {
                vos = "none";
            }
        }
        else {
            vos = "none";
        }

        bundle.putString("vos", vos);
        return bundle;
    }
}
