/*
 * Second integer-typed action tracker whose onPrepare fills the caller's values map. Types 0 to 4
 * clear the map and leave a single prop54, built from an A/B test value or a fixed string. Type 5
 * picks the app-open action and events from the launch bundle. Types 6 to 11 copy counts, member
 * and resume fields, and attribution data from the bundle. Types 12 and 14 to 29 run the push-open
 * sequence, which computes prop22 first, then calls putParamsWithDeviceInfo and
 * putNotificationSettings, and calls TrackingEvents.clearCachedValues last. Unlisted types, such
 * as 13, leave the map untouched.
 */
package app.tracking2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics3.AppLogger;
import app.base.PushNotificationUtils;
import app.util.CollectionUtilsKt;
import calvizo.sds.R2AbtestHandler;

public final class EventTagMapper extends TrackActionTracker {
    /**
     * Fixed at construction; picks the onPrepare branch.
     */
    public final int eventType;

    public EventTagMapper(String action, int eventType) {
        super(action);
        this.eventType = eventType;
    }

    /**
     * Writes only into values and the inherited action; types 5 to 11 read the bundle and so need
     * it non-null, while the other types ignore it.
     */
    @Override
    public final void onPrepare(Context context, HashMap values, Bundle bundle) {
        String s;
        switch (eventType) {
            case 0:
                // Clearing first means prop54 is the only entry left by types 0 to 4, whatever the
                // caller put in before.
                values.clear();
                // A null test case gives the placeholder suffix, but an empty one is kept as is,
                // so prop54 then becomes "nabiteki_".
                s = "nabiteki_" + (R2AbtestHandler.getTestcase(context, "NAVI_TEKI_TITLE") == null ? "ぬるぽ" : R2AbtestHandler.getTestcase(context, "NAVI_TEKI_TITLE"));
                values.put("prop54", s);
                break;
            case 1:
                values.clear();
                String recordCounterDesign = R2AbtestHandler.getTestcase(context, "GALVANIX_DIALOG_DESIGN");
                // Unlike type 0, both null (TextUtils.isEmpty covers it) and empty results become
                // the placeholder, and a value already equal to it passes through unchanged.
                if (TextUtils.equals(recordCounterDesign, "ぬるぽ") || TextUtils.isEmpty(recordCounterDesign)) {
                    recordCounterDesign = "ぬるぽ";
                }
                // For example, a test case of "B" gives "nabiteki_dialog_B".
                s = "nabiteki_dialog_" + recordCounterDesign;
                values.put("prop54", s);
                break;
            case 2:
                values.clear();
                String design = R2AbtestHandler.getTestcase(context, "TOP_LINDA");
                // Unset values become the placeholder. Any other value, including one outside A to
                // D, is used as it is, so "E" gives "quatato_E".
                if (TextUtils.equals(design, "ぬるぽ") || design == null || TextUtils.isEmpty(design)) {
                    design = "ぬるぽ";
                } else {
                    switch (design) {
                        case "A":
                            design = "A";
                            break;
                        case "B":
                            design = "B";
                            break;
                        case "C":
                            design = "C";
                            break;
                        case "D":
                            design = "D";
                            break;
                    }
                }
                s = "quatato_" + design;
                values.put("prop54", s);
                break;
            case 3:
                values.clear();
                // Types 3 and 4 write fixed prop54 labels with no bundle or test lookup.
                values.put("prop54", "regist_redirect_202310_a");
                break;
            case 4:
                values.clear();
                values.put("prop54", "regist_redirect_202310_b");
                break;

            case 5: {
                // Reads the prop20 already in the map and passes it to updateConnectionCounter
                // directly, rather than going through putAndGetParam as the push types do.
                values.put(
                        "prop22",
                        TrackingEvents.updateConnectionCounter(context, (String) values.get("prop20"))
                );
                // eVar166 is set here from AppLogger.getDeviceInfo, where the push types go
                // through putParamsWithDeviceInfo instead.
                values.put("eVar166", AppLogger.getDeviceInfo(context));
                String launchType = bundle.getString("launch_type");
                String events;
                // The events string always starts as "event2". first_launch appends ",event3" and
                // update_launch appends ",event4", so the endsWith checks below pick the launch
                // type. A missing, empty or other launch_type leaves "event2", which matches
                // neither check.
                StringBuilder tmpEvents = new StringBuilder("event2");
                if (TextUtils.isEmpty(launchType)) {
                    events = tmpEvents.toString();
                } else {
                    if (TextUtils.equals("first_launch", launchType))
                        tmpEvents.append(",event3");
                    if (TextUtils.equals("update_launch", launchType))
                        tmpEvents.append(",event4");
                    events = tmpEvents.toString();
                }
                // Precedence: a first or update launch wins over a deep link, and a deep link wins
                // over the restart check. For example, launch_type "first_launch" with
                // key_deeplink "deeplink" still gives action "ap_nc_fs" and events "event3".
                if (events.endsWith("event3")) {
                    action = "ap_nc_fs";
                    values.put("prop67", action);
                    values.put("events", "event3");
                } else if (events.endsWith("event4")) {
                    action = "ap_nc_us";
                    values.put("prop67", action);
                    values.put("events", "event4");
                } else if (bundle.containsKey("key_deeplink") && TextUtils.equals(bundle.getString("key_deeplink"), "deeplink")) {
                    action = "ap_nc_deeplink";
                    values.put("prop67", action);
                    String trackingId = bundle.getString("tracking_id");
                    if (!TextUtils.isEmpty(trackingId)) {
                        values.put("campaign", trackingId);
                    }
                    if (!TextUtils.isEmpty(TrackingEvents.cachedMemberId)) {
                        values.put("prop24", TrackingEvents.cachedMemberId);
                    }
                } else {
                    // With no launch type and no deep link, app_start "restart" gives action
                    // "ap_nc_ns_back" with prop67 "ap_nc_ns_background". Anything else, including
                    // a missing key, gives "ap_nc_ns" and "ap_nc_ns_normal". Here prop67 differs
                    // from the action, unlike in the branches above.
                    if (bundle.containsKey("app_start") && TextUtils.equals("restart", bundle.getString("app_start"))) {
                        action = "ap_nc_ns_back";
                        values.put("prop67", "ap_nc_ns_background");
                    } else {
                        action = "ap_nc_ns";
                        values.put("prop67", "ap_nc_ns_normal");
                    }
                    values.put("events", "event2");
                }
                // All four branches reach this point, so notification settings are added and
                // cached values cleared whichever action was chosen.
                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            }
            case 6: {
                // Both counts are copied as strings; a missing key stores null.
                String rsmPageViewType = bundle.getString("torvanoCount");
                values.put("prop7", rsmPageViewType);

                String torvanoCompanyCount = bundle.getString("torvanoCompanyCount");
                values.put("prop58", torvanoCompanyCount);
                break;
            }
            case 7:
                values.put("prop11", bundle.getString("draftJobCount"));
                break;

            case 8:
                // unreadMessageCount is copied as given, or null if it is absent.
                values.put("prop12", bundle.getString("unreadMessageCount"));
                // Three states: no unreadFlag key gives "unread_null", true gives "unread_1" and
                // false gives "unread_0". The containsKey check is needed because getBoolean alone
                // cannot tell a missing key from false.
                if (!bundle.containsKey("unreadFlag")) {
                    values.put("eVar160", "unread_null");
                } else if (bundle.getBoolean("unreadFlag", false)) {
                    values.put("eVar160", "unread_1");
                } else {
                    values.put("eVar160", "unread_0");
                }
                break;
            case 9:
                // Age is written whenever the key exists, so a stored 0 is still sent, and it goes
                // in as an Integer, not a String.
                if (bundle.containsKey("member_info_age")) {
                    int age = bundle.getInt("member_info_age");
                    values.put("prop53", age);
                }
                // Gender and prefecture code are skipped when null or empty, leaving any earlier
                // value for their keys in the map.
                String gender = bundle.getString("member_info_gender");
                if (!TextUtils.isEmpty(gender)) {
                    values.put("prop57", gender);
                }
                String prefecturesCode = bundle.getString("member_info_prefectures_code");
                if (!TextUtils.isEmpty(prefecturesCode)) {
                    values.put("eVar134", prefecturesCode);
                }
                break;
            case 10:
                // Each resume field maps to its own key and is written only when non-empty; an
                // absent field leaves whatever the map held for its key.
                String occupationName = bundle.getString("resumeDataInfoCurrentOccupation");
                if (!TextUtils.isEmpty(occupationName)) {
                    values.put("eVar135", occupationName);
                }
                String monthlyIncome = bundle.getString("resumeDataInfoCurrentIncome");
                if (!TextUtils.isEmpty(monthlyIncome)) {
                    values.put("eVar136", monthlyIncome);
                }
                String currentEmployment = bundle.getString("resumeDataInfoCurrentEmployment");
                if (!TextUtils.isEmpty(currentEmployment)) {
                    values.put("eVar137", currentEmployment);
                }
                String currentJobDescription = bundle.getString("resumeDataInfoCurrentJobDescription");
                if (!TextUtils.isEmpty(currentJobDescription)) {
                    values.put("eVar138", currentJobDescription);
                }
                String employmentStatus = bundle.getString("resumeDataInfoEmploymentStatus");
                if (!TextUtils.isEmpty(employmentStatus)) {
                    values.put("eVar139", employmentStatus);
                }
                String currentIndustry = bundle.getString("resumeDataInfoCurrentIndustry");
                if (!TextUtils.isEmpty(currentIndustry)) {
                    values.put("eVar140", currentIndustry);
                }
                String employmentName = bundle.getString("resumeDataInfoEmployment");
                if (!TextUtils.isEmpty(employmentName)) {
                    values.put("prop6", employmentName);
                }
                String educationName = bundle.getString("resumeDataInfoEducation");
                if (!TextUtils.isEmpty(educationName)) {
                    values.put("prop61", educationName);
                }
                break;
            case 11:
                // isEmpty below treats the null default and an empty string alike, so an empty
                // network adds no "N_" entry.
                String networkData = bundle.getString("adjust_attribution_network", null);
                String campaignData = bundle.getString("adjust_attribution_campaign", null);
                // Entries go in network-then-campaign order: network "X" and campaign "Y" become
                // "N_X" and "C_Y", passed to joinToString with "|" as the separator. With neither
                // present, prop66 is not written, but events is still set to "event3".
                List<String> branchDataList = new ArrayList<>();
                if (!TextUtils.isEmpty(networkData)) {
                    branchDataList.add("N_" + networkData);
                }
                if (!TextUtils.isEmpty(campaignData)) {
                    branchDataList.add("C_" + campaignData);
                }
                if (!branchDataList.isEmpty()) {
                    values.put("prop66", CollectionUtilsKt.joinToString(branchDataList, "|", "", "", -1, "...", null));
                }
                values.put("events", "event3");

                break;
            case 12:
                values.put("events", "event9");
                // Unlike the other push types, this one puts events directly and reads prop20 from
                // the map instead of calling putAndGetParam.
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) values.get("prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_karte", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;

            case 14:
                // Push types 14 to 22, 25, 26 and 29 pass event8 with a null second event, while
                // 23, 24, 27 and 28 pass event16, event15, event15 and event59 as the second
                // event. Apart from that, each differs only in the label given to
                // putParamsWithDeviceInfo.
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_promise_message", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 15:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_newjob", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;

            case 16:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_deadjob", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 17:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_deadarea", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 18:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_newhope", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 19:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_interview_fix", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 20:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_interview_tomorrow", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();

                break;
            case 21:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_interview_today", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 22:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_update", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 23:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", "event16", values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_alert", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
            case 24:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", "event15", values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_info", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;

            case 25:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                // Types 25 and 26 pass the tracker's own action as the label instead of a literal,
                // so the label is whatever action string the instance was built with.
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", action, context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;

            case 26:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", action, context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;

            case 27:
                // Type 27 repeats type 24's arguments exactly, including the "ap_nc_ps_info"
                // label.
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", "event15", values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_info", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;

            case 28:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", "event59", values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_CnsdrArrvl", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;

            case 29:
                values.put("prop22", TrackingEvents.updateConnectionCounter(context, (String) PushNotificationUtils.putAndGetParam("event8", null, values, "events", "prop20")));
                PushNotificationUtils.putParamsWithDeviceInfo(values, "prop67", "ap_nc_ps_prefer", context, "eVar166");

                TrackingEvents.putNotificationSettings(context, values);
                TrackingEvents.clearCachedValues();
                break;
        }
    }
}
