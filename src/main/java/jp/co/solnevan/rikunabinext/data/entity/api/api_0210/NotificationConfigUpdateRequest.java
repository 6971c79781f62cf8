/*
 * Builds the JSON body for updating push notification settings. The constructor fills the client
 * identification fields, and deviceId and accessToken are left for the caller to assign. Each
 * set...Notification method turns one on/off choice into one or more flag strings of "1" or "0".
 * toJson then writes every field in snake_case. Flags whose setter was never called stay null, and
 * Gson leaves them out of the body.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0210;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;

/**
 * 通知設定を編集
 */
public class NotificationConfigUpdateRequest implements JsonizeableParameter {
    public static final String PUSH_ON = "1";
    public static final String PUSH_OFF = "0";

    public String clientId;
    public String osCtgry;
    public String clientSecret;
    public String deviceId;
    public String accessToken;
    public String pushArrvlF;
    public String pushAlertF;

    public String pushNewArrvlF;
    public String pushVisitPromotionFlag;
    public String pushNewPubmtF;
    public String pushAppWlcmF;
    public String pushAppWlcmMsgF;
    public String pushAppWlcmIntvF;
    public String pushDcsnFlag;
    public String pushPrevDyFlag;
    public String pushIntvDyFlag;
    public String pushPublishmentEndFlag;
    public String arrvlDetailF;

    public NotificationConfigUpdateRequest() {
        clientId = "YOUR_CLIENT_ID";
        clientSecret = WebApiConstants.PARAMETERS.getClientSecret();
        osCtgry = "2";
    }

    /**
     * One switch drives three fields. pushArrvlF, pushAlertF and arrvlDetailF all get the same
     * value; for example, true gives "1" for each.
     */
    public void setMessageNotification(boolean isPush) {
        String status = isPush ? PUSH_ON : PUSH_OFF;
        pushArrvlF = status;
        pushAlertF = status;
        arrvlDetailF = isPush ? PUSH_ON : PUSH_OFF;
    }

    /**
     * Four fields take the same value. pushAppWlcmIntvF recomputes it from isPush, but it always
     * equals status.
     */
    public void setTorvanoNotification(boolean isPush) {
        String status = isPush ? PUSH_ON : PUSH_OFF;
        pushNewPubmtF = status;
        pushAppWlcmF = status;
        pushAppWlcmMsgF = status;
        pushAppWlcmIntvF = isPush ? PUSH_ON : PUSH_OFF;
    }

    /**
     * pushNewArrvlF and pushVisitPromotionFlag always change together.
     */
    public void setNewJobNotification(boolean isPush) {
        pushNewArrvlF = isPush ? PUSH_ON : PUSH_OFF;
        pushVisitPromotionFlag = isPush ? PUSH_ON : PUSH_OFF;
    }

    /**
     * pushDcsnFlag, pushPrevDyFlag and pushIntvDyFlag all follow isPush.
     */
    public void setScheduleNotification(boolean isPush) {
        String status = isPush ? PUSH_ON : PUSH_OFF;
        pushDcsnFlag = status;
        pushPrevDyFlag = status;
        pushIntvDyFlag = isPush ? PUSH_ON : PUSH_OFF;
    }

    public void setPublishmentEndNotification(boolean isPush) {
        pushPublishmentEndFlag = isPush ? PUSH_ON : PUSH_OFF;
    }

    @Override
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // The policy turns pushNewArrvlF into push_new_arrvl_f and osCtgry into os_ctgry, for
        // example. Renaming a field therefore changes the key that is sent.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }
}
