/*
 * Holds a device's push notification preferences and sends them as a JSON request body. Callers
 * fill accessToken and deviceId, switch groups of flags with the set...Notification methods, then
 * call toJson. Each flag holds PUSH_ON or PUSH_OFF, or stays null if its group was never set.
 */
package app.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.data.store.api.ApiUrlWhitelist;

import param.JsonProvider;

public final class PushSettings implements JsonProvider {
    /**
     * These are static, so Gson leaves both out of the JSON.
     */
    public static final String PUSH_OFF = "0";
    public static final String PUSH_ON = "1";
    public String accessToken;
    public String arrvlDetailF;
    public String deviceId;
    public String pushAlertF;
    public String pushAppWlcmF;
    public String pushAppWlcmIntvF;
    public String pushAppWlcmMsgF;
    public String pushArrvlF;
    public String pushDcsnFlag;
    public String pushIntvDyFlag;
    public String pushNewArrvlF;
    public String pushNewPubmtF;
    public String pushPrevDyFlag;
    public String pushPublishmentEndFlag;
    public String pushVisitPromotionFlag;
    public String clientId;
    public String clientSecret;
    public String osCtgry;

    public PushSettings() {
        // Touches ApiUrlWhitelist so its static state is initialised.
        ArrayList whitelist = ApiUrlWhitelist.allowedUrls;
        this.clientId = "YOUR_CLIENT_ID";
        // The client secret comes from ApiUrlWhitelist at construction.
        this.clientSecret = ApiUrlWhitelist.decodeSecret();
        this.osCtgry = "2";
    }

    /**
     * One switch drives four flags together; for example, setTorvanoNotification(true) puts "1" in
     * pushNewPubmtF, pushAppWlcmF, pushAppWlcmMsgF and pushAppWlcmIntvF.
     */
    public void setTorvanoNotification(boolean enabled) {
        String str = PUSH_OFF;
        this.pushNewPubmtF = enabled ? PUSH_ON : str;
        this.pushAppWlcmF = enabled ? PUSH_ON : str;
        this.pushAppWlcmMsgF = enabled ? PUSH_ON : str;
        // Same result as the ternaries above: str ends as PUSH_ON when enabled and otherwise stays
        // PUSH_OFF.
        if (enabled) {
            str = PUSH_ON;
        }
        this.pushAppWlcmIntvF = str;
    }

    public void setMessageNotification(boolean enabled) {
        String str = PUSH_OFF;
        this.pushArrvlF = enabled ? PUSH_ON : str;
        this.pushAlertF = enabled ? PUSH_ON : str;
        if (enabled) {
            str = PUSH_ON;
        }
        this.arrvlDetailF = str;
    }

    /**
     * Drives pushNewArrvlF and pushVisitPromotionFlag together.
     */
    public void setNewJobNotification(boolean enabled) {
        String str = PUSH_OFF;
        this.pushNewArrvlF = enabled ? PUSH_ON : str;
        if (enabled) {
            str = PUSH_ON;
        }
        this.pushVisitPromotionFlag = str;
    }

    public void setPublishmentEndNotification(boolean enabled) {
        this.pushPublishmentEndFlag = enabled ? PUSH_ON : PUSH_OFF;
    }

    public void setScheduleNotification(boolean enabled) {
        String str = PUSH_OFF;
        this.pushDcsnFlag = enabled ? PUSH_ON : str;
        this.pushPrevDyFlag = enabled ? PUSH_ON : str;
        if (enabled) {
            str = PUSH_ON;
        }
        this.pushIntvDyFlag = str;
    }

    @Override // param.JsonProvider
    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        // Renames fields in the output, so pushAlertF becomes push_alert_f and accessToken becomes
        // access_token; with default Gson settings, null fields are omitted.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create().toJson(this);
    }
}
