/*
 * Gson-mapped response of per-device notification settings: a device ID plus boolean flags, each
 * bound to a server key by @SerializedName. A key missing from the JSON leaves its flag at the
 * Java default of false.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0220;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

public class NotificationConfigResponse {

    /**
     * Device identifier string, left null when the key is absent.
     */
    @SerializedName("device_id")
    public String deviceId;

    /** 求人推薦通知 **/
    @SerializedName("push_arrvl_f")
    public boolean notifyArrived;

    /** 新着求人通知 **/
    @SerializedName("push_new_arrvl_f")
    public boolean notifyNewArrivalJobs;

    /** 公開求人の新着求人通知 **/
    @SerializedName("push_new_pubmt_f")
    public boolean notifyNewPubmt;

    /** 応募求人の選考開始通知 **/
    @SerializedName("push_dcsn_flag")
    public boolean notifyDecision;

    /** 返信期限リマインド通知 **/
    @SerializedName("push_alert_f")
    public boolean notifyReplyExpire;

    /** 面接前後リマインド通知 **/
    @SerializedName("push_intv_dy_flag")
    public boolean notifyInterviewDay;

    /** 面接前後リマインド通知 **/
    @SerializedName("push_prev_dy_flag")
    public boolean notifyPrevDay;

    /** 公開求人掲載終了通知 **/
    @SerializedName("push_publishment_end_flag")
    public boolean notifyPublishmentEnd;

    /** 詳細連絡 **/
    @SerializedName("arrvl_detail_f")
    public boolean notifyDetailed;

    /**
     * Flag read from push_visit_promotion_flag. Like the others, it is false when the key is
     * missing.
     */
    @SerializedName("push_visit_promotion_flag")
    public boolean notifyVisitPromotion;

    /** 応募ウェルカムメッセージ受取通知 **/
    @SerializedName("push_app_wlcm_msg_f")
    public boolean notifyApplicationWelcomeMessage;

    /**
     * Flag read from push_app_wlcm_f, kept apart from the welcome-message flag above.
     */
    @SerializedName("push_app_wlcm_f")
    public boolean notifyApplicationWelcome;

    /**
     * Flag read from push_app_wlcm_intv_f.
     */
    @SerializedName("push_app_wlcm_intv_f")
    public boolean notifyApplicationWelcomeInterview;

    public static Gson createGson() {
        return new GsonBuilder()
                .create();
    }
}
