/*
 * Action tracker whose extra work is chosen by an integer type fixed at construction. shouldTrack
 * adds an events value for types 6 and 19, then delegates. onPrepare fills the values map from the
 * Context and Bundle, or overwrites the inherited action. Types 0 to 3 run the push-open sequence
 * through PushNotificationUtils and TrackingEvents, types 9 to 17 and 23 build the action at
 * prepare time, and the rest write props or events.
 */
package app.tracking2;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import app.base.PushNotificationUtils;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

public final class EventTag extends TrackActionTracker {
    /**
     * Types 6 and 19 have no onPrepare branch. A value that neither switch lists does nothing
     * beyond the superclass call.
     */
    public final int eventType;

    public EventTag(String action, int eventType) {
        super(action);
        this.eventType = eventType;
    }

    /**
     * The boolean goes straight to the TrackActionTracker constructor; types 9 to 17 are built
     * with a null action that onPrepare replaces.
     */
    public EventTag(int eventType, String action, boolean affectingCache) {
        super(action, affectingCache);
        this.eventType = eventType;
    }

    /**
     * Returns true for every type, whatever the superclass returns. Types 6 and 19 put their
     * events value before the super call, so it is already in the map passed up.
     */
    @Override
    public final boolean shouldTrack(Context context, HashMap values, MemberDto member, Bundle params) {
        switch (eventType) {
            case 6:
                values.put("events", "event79");
                super.shouldTrack(context, values, member, params);
                return true;
            case 19:
                values.put("events", "event44");
                super.shouldTrack(context, values, member, params);
                return true;
            default:
                super.shouldTrack(context, values, member, params);
                return true;
        }
    }

    /**
     * Only types 7 to 18, 22 and 23 read the bundle, so those need it non-null; the other types
     * never touch it.
     */
    @Override
    public final void onPrepare(Context context, HashMap values, Bundle bundle) {
        switch (eventType) {
            // Push-open sequence for types 0 to 3. The result of putAndGetParam, cast to String,
            // goes to updateConnectionCounter and is stored as prop22. Then
            // putParamsWithDeviceInfo gets this type's label with the keys prop67 and eVar166,
            // notification settings are added, and clearCachedValues runs last. Types 0 and 1 pass
            // event8 and types 2 and 3 pass event9; within each pair only the label differs.
            case 0:
                values.put(
                        "prop22",
                        TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20"))
                );
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_welcome", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 1:
                values.put(
                        "prop22",
                        TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20"))
                );
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_welcome_message", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 2:
                values.put(
                        "prop22",
                        TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event9", null, values, "events", "prop20"))
                );
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_repro", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 3:
                values.put(
                        "prop22",
                        TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event9", null, values, "events", "prop20"))
                );
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_repro_rich", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            // Types 4 and 5, used by LoginEvents.loginEvent and SsoEvents.ssoLogin, write the same
            // events value.
            case 4:
                values.put("events", "event17");
                break;
            case 5:
                values.put("events", "event17");
                break;
            case 7:
                // A key missing from the bundle stores null, since Bundle.getString returns null
                // for it.
                values.put("prop26", bundle.getString("push_config_new_jobs"));
                values.put("prop27", bundle.getString("push_config_examination"));
                values.put("prop28", bundle.getString("push_config_message"));
                values.put("prop29", bundle.getString("push_config_etc"));
                values.put("prop48", bundle.getString("push_config_limit_jobs"));
                values.put("prop60", bundle.getString("push_config_schedule"));
                break;
            case 8:
                // Bundle.getInt gives 0 for a missing total_apply_count, so eVar100 then holds the
                // Integer 0.
                values.put("eVar100", bundle.getInt("total_apply_count"));
                break;
            case 9:
                // Replaces the action, which AldeRaEvents creates as null. A missing
                // action_name leaves it null.
                action = bundle.getString("action_name");
                break;
            case 10:
                action = bundle.getString("action_name");
                break;
            case 11:
                // Id "12" gives "AldeRa_to_sp_ID12". A missing id is concatenated as "null".
                action = "AldeRa_to_sp_ID" + bundle.getString("home_alert_sp_id");
                break;
            // Types 12 to 17 append a suffix to the mail_offer_permission_log_prefix_name value:
            // prefix "abc" with type 12 gives "abc_mailpmt_imp", and a missing prefix gives
            // "null_mailpmt_imp". Only types 13 and 16 also set events.
            case 12:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_mailpmt_imp";
                break;
            case 13:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_mailpmt_on";
                values.put("events", "event78");
                break;
            case 14:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_mailpmt_close";
                break;
            case 15:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_ofrpmt_imp";
                break;
            case 16:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_ofrpmt_on";
                values.put("events", "event76");
                break;
            case 17:
                action = bundle.getString("mail_offer_permission_log_prefix_name") + "_ofrpmt_close";
                break;
            case 18:
                values.put("prop73", bundle.getString("offer_permission_status"));
                values.put("prop74", bundle.getString("mail_permission_status"));
                break;
            case 20:
                values.put("events", "event19");
                break;
            case 21:
                values.put("events", "event29");
                break;
            case 22:
                // A missing template_no reads as 0, so prop4 becomes "0".
                values.put("prop4", String.valueOf(bundle.getInt("template_no")));
                break;
            case 23:
                action = "quatato_imp_" + bundle.getString("dialog_show_log_key");
                break;
        }
    }
}
