/*
 * Copies the thirteen notification flags of an update response into a new
 * NotificationConfigResponse, so that code reading the fetched-config type can use an update
 * result as well. The class is abstract and exposes one static method, toResponse, which reads
 * each flag through one getter and writes it to one public field.
 */
package app.notification2;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse;

import app.dynamite.LoaderUtils;

/**
 * {@link NotificationConfigUpdateResponse} -> {@link NotificationConfigResponse} 変換補助.
 */
public abstract class NotificationConfigConverter extends LoaderUtils {

    /**
     * {@link NotificationConfigUpdateResponse} を {@link NotificationConfigResponse} に変換します.
     *
     * @param input {@link NotificationConfigUpdateResponse}
     * @return 変換結果 {@link NotificationConfigResponse}
     */
    public static NotificationConfigResponse toResponse(@NonNull final NotificationConfigUpdateResponse input) {
        // A null input throws NullPointerException on the first getter call. Each result field
        // takes exactly one getter.
        final NotificationConfigResponse response = new NotificationConfigResponse();

        response.notifyArrived = input.getPushArrvlF();
        // Field and getter names do not always line up: notifyReplyExpire takes getPushAlertF and
        // notifyDetailed takes getArrvlDetailF. Any change to these pairings has to be made here,
        // because the names alone do not show them.
        response.notifyReplyExpire = input.getPushAlertF();
        response.notifyDetailed = input.getArrvlDetailF();
        response.notifyNewArrivalJobs = input.getPushNewArrvlF();
        response.notifyNewPubmt = input.getPushNewPubmtF();
        response.notifyApplicationWelcome = input.getPushAppWlcmF();
        response.notifyApplicationWelcomeMessage = input.getPushAppWlcmMsgF();
        response.notifyApplicationWelcomeInterview = input.getPushAppWlcmIntvF();
        response.notifyVisitPromotion = input.getPushVisitPromotionFlag();
        response.notifyPublishmentEnd = input.getPushPublishmentEndFlag();
        response.notifyDecision = input.getPushDcsnFlag();
        response.notifyPrevDay = input.getPushPrevDyFlag();
        response.notifyInterviewDay = input.getPushIntvDyFlag();

        return response;
    }
}
