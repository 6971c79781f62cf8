/*
 * Applies six notification switches in three places: integer flags on the Repro user profile,
 * local per-channel preferences through NotificationUtil.Channel, and, when allowed, the server's
 * notification config. The server update runs only if the member passes MastersUtil.isMemberValid
 * and no earlier update is still running. It is asynchronous, and on success its response is
 * turned into a NotificationConfigResponse, written onto the member and saved through MemberDao
 * before the caller's callback runs. The updateTask field is the only state kept between calls and
 * acts as an in-flight guard.
 */
package jp.co.solnevan.rikunabinext.util

import android.content.Context
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import calvizo.pusna.rs.PusnaRsManager

class DeviceUpdateTask {

    /**
     * Non-null from the start of a server update until one of its three callbacks runs. While it
     * is set, further calls still update the profile and local preferences, but they send nothing
     * and never invoke their callback.
     */
    var updateTask: WebApiTask<NotificationConfigUpdateResponse>? = null

    fun updateDeviceSettings(
            context: Context,
            member: MemberDto?,
            notifyNewArrival: Boolean,
            notifyExamination: Boolean,
            notifyMessage: Boolean,
            notifyDeadline: Boolean,
            notifySchedule: Boolean,
            notifyOtherContents: Boolean,
            callback: WebApiTaskCallback<NotificationConfigResponse>?
    ) {
        // Each profile flag is written as 1 when enabled and 0 when disabled, and five of the six
        // switches are written here.
        Repro.setIntUserProfile("NewArrivalPushPermission", if (notifyNewArrival) 1 else 0)
        Repro.setIntUserProfile("ConsiderPushPermission", if (notifyExamination) 1 else 0)
        Repro.setIntUserProfile("DeadlinePushPermission", if (notifyDeadline) 1 else 0)
        Repro.setIntUserProfile("InterviewPushPermission", if (notifySchedule) 1 else 0)
        Repro.setIntUserProfile("PushPermission", if (notifyOtherContents) 1 else 0)

        // Local preferences are saved before and apart from the server call, so they keep the
        // user's choice even when the request is skipped or fails.
        NotificationUtil.Channel.NEW_ARRIVAL.setPreferenceEnabled(context, notifyNewArrival)
        NotificationUtil.Channel.EXAMINATION.setPreferenceEnabled(context, notifyExamination)
        NotificationUtil.Channel.MESSAGE.setPreferenceEnabled(context, notifyMessage)
        NotificationUtil.Channel.DEADLINE.setPreferenceEnabled(context, notifyDeadline)
        NotificationUtil.Channel.SCHEDULE.setPreferenceEnabled(context, notifySchedule)
        NotificationUtil.Channel.OTHER_CONTENTS.setPreferenceEnabled(context, notifyOtherContents)

        // When this is false the method ends here and callback is not called at all, so a caller
        // cannot learn from it that nothing was sent.
        if (updateTask == null && MastersUtil.isMemberValid(member)) {
            val requestEntity = NotificationConfigUpdateRequest().apply {
                accessToken = member!!.token
                deviceId = PusnaRsManager.getInstance(context).deviceId
                // Five switches go into the request. notifyOtherContents is not sent and reaches
                // the member only through setPermit on success.
                setNewJobNotification(notifyNewArrival)
                setPublishmentEndNotification(notifyDeadline)
                setTorvanoNotification(notifyExamination)
                setMessageNotification(notifyMessage)
                setScheduleNotification(notifySchedule)
            }

            updateTask = WebApiRepository.updateNotificationConfig(requestEntity, object : WebApiTaskCallback<NotificationConfigUpdateResponse> {
                override fun onSuccess(response: NotificationConfigUpdateResponse) {
                    val successResponseEntity = NotificationConfigResponse().apply {
                        notifyArrived = response.pushArrvlF
                        notifyReplyExpire = response.pushAlertF
                        notifyDetailed = response.arrvlDetailF
                        notifyNewArrivalJobs = response.pushNewArrvlF
                        notifyNewPubmt = response.pushNewPubmtF
                        notifyApplicationWelcome = response.pushAppWlcmF
                        notifyApplicationWelcomeMessage = response.pushAppWlcmMsgF
                        notifyApplicationWelcomeInterview = response.pushAppWlcmIntvF
                        notifyVisitPromotion = response.pushVisitPromotionFlag
                        notifyPublishmentEnd = response.pushPublishmentEndFlag
                        notifyDecision = response.pushDcsnFlag
                        notifyPrevDay = response.pushPrevDyFlag
                        notifyInterviewDay = response.pushIntvDyFlag
                    }

                    // The member is updated from the converted response plus the two local
                    // switches and is persisted before callback.onSuccess, so a callback that
                    // reads the stored member sees the new values.
                    with(member!!) {
                        setPermit(successResponseEntity, notifyExamination, notifyOtherContents)
                        MemberDao(context).saveMember(this)
                    }

                    callback?.onSuccess(successResponseEntity)
                    // Cleared only after the callback returns, so a call made from inside the
                    // callback still finds the guard set and skips the server update.
                    updateTask = null
                }

                override fun onCancelled() {
                    callback?.onCancelled()
                    updateTask = null
                }

                override fun onError(errorCode: WebApiTask.ErrorCode?, error: Error?) {
                    callback?.onError(errorCode, error)
                    updateTask = null
                }
            })
        }
    }
}
