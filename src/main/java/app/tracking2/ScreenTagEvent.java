/*
 * Page-view tracker whose integer menuType selects extra work. shouldTrack may rewrite the
 * inherited key (type 1) or add prop62 (type 3) before delegating. onPrepare writes set-up and
 * career props (type 0), the url_quarovex string (type 2) or a fixed events value (types 4 to 7).
 */
package app.tracking2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class ScreenTagEvent extends TrackPageViewTracker {
    public final int menuType;

    public ScreenTagEvent(String name, int menuType) {
        super(name);
        this.menuType = menuType;
    }

    /**
     * Returns true for every type, whatever the superclass returns. The key change or prop62 write
     * happens before the super call, so both are in place when it runs.
     */
    @Override
    public final boolean shouldTrack(Context context, HashMap values, MemberDto member, Bundle params) {
        switch (menuType) {
            case 1:
                // A missing bundle_key_pv_log_id makes the key "sp_IDnull"; params must be
                // non-null for types 1 and 3.
                key = "sp_ID" + params.getString("bundle_key_pv_log_id");
                super.shouldTrack(context, values, member, params);
                return true;
            case 3:
                String current_inspirationstatus = params.getString("menu_po_registration_status");
                if (current_inspirationstatus != null) {
                    values.put("prop62", current_inspirationstatus);
                }
                super.shouldTrack(context, values, member, params);
                return true;
            default:
                super.shouldTrack(context, values, member, params);
                return true;
        }
    }

    @Override
    public final void onPrepare(HashMap values, Bundle bundle) {
        switch (menuType) {
            case 0:
                // Only type 0 replaces a null bundle; type 2 dereferences it directly.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // Each of the three set-up fields falls back to the same fixed default string when
                // its key is absent or maps to null.
                String jobCareer = "指定なし";
                if (bundle.containsKey("key_set_up_change_job_career") && bundle.getString("key_set_up_change_job_career") != null) {
                    jobCareer = bundle.getString("key_set_up_change_job_career");
                }
                values.put("prop13", jobCareer);
                String changeJobSeason = "指定なし";
                if (bundle.containsKey("key_set_up_change_job_season") && bundle.getString("key_set_up_change_job_season") != null) {
                    changeJobSeason = bundle.getString("key_set_up_change_job_season");
                }
                values.put("prop15", changeJobSeason);
                String focusPoint = "指定なし";
                if (bundle.containsKey("key_set_up_focus_point") && bundle.getString("key_set_up_focus_point") != null) {
                    focusPoint = bundle.getString("key_set_up_focus_point");
                }
                values.put("prop19", focusPoint);
                // jobChangePeriodStatus "0" is sent as "0", "1" is replaced by
                // jobChangePeriodDate, and any other value, null included, becomes a fixed string.
                // prop50 is written only when the key exists.
                if (bundle.containsKey("jobChangePeriodStatus")) {
                    String status = bundle.getString("jobChangePeriodStatus");
                    if (!TextUtils.equals(status, "0")) {
                        if (TextUtils.equals(status, "1")) {
                            status = bundle.getString("jobChangePeriodDate");
                        } else {
                            status = "設定なし";
                        }
                    }
                    values.put("prop50", status);
                }
                if (bundle.containsKey("wrkHisCount")) {
                    values.put("prop51", bundle.getString("wrkHisCount"));
                }
                break;
            case 2:
                values.put("prop14", bundle.getString("url_quarovex"));
                break;
            case 4:
                values.put("events", "event14");
                break;
            case 5:
                values.put("events", "event45");
                break;
            case 6:
                values.put("events", "event44");
                break;
            case 7:
                values.put("events", "event44");
                break;
        }
    }
}
