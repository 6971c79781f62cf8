/*
 * Shows the push notification for a received company scout, first trying to enrich it with the
 * offered job. The data arrives as a Parceler-wrapped NotificationDto, and only
 * INCOMING_OFFER_COMPANY_SINGLE notifications that have additional info go on. That info is sent
 * to the offer message detail API. For an open offer under design C, within its limit date and
 * with a first job that has an id, the info is replaced by JSON holding the original data, the
 * message title and that job id. Any other success, or an error, shows the notification as
 * received.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.ui.OfferJobDetailPushEntity
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.showPushNotification
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler
import jp.co.solnevan.rikunabinext.util.AbTestUtil

import notification.NotificationKind

import org.parceler.Parcels

/**
 * スカウト受信プッシュに求人情報を付与して通知する
 */
class OfferJobDetailPushIntentService: JobIntentService() {
    companion object { const val JOB_ID = 0 }
    override fun onHandleWork(intent: Intent) {
        val extras = intent.extras ?: return
        val dto = Parcels.unwrap<PusnaRSPushHandler.Companion.NotificationDto?>(
            extras.getParcelable<Parcelable>("extras_key_notification_info"))
        // A missing dto or any other notification kind is dropped here without showing a
        // notification.
        if (dto == null || dto.notificationType != NotificationKind.INCOMING_OFFER_COMPANY_SINGLE) return

        val additionData = dto.additionalInfo ?: return

        val context: Context = applicationContext

        WebApiRepository.getOfferMessageDetail(
            OfferMessageDetailRequest(context, additionData),
            object: WebApiTaskCallback<OfferMessageDetail> {
                override fun onSuccess(response: OfferMessageDetail) {
                    val offerMessageDetail = response
                    val type = RikunabiNextConstants.MessageCategoryType
                        .fromCode(offerMessageDetail.messageCategoryCode)
                    // The design is compared with "C" as a string, so any other value, including
                    // null, keeps the plain notification.
                    val isDSuccessExt = TextUtils.equals(
                        AbTestUtil.GalvaNixDialogDesign.getOfferDetailDesign(context) ,"C")
                    val isOpenOffer = type == RikunabiNextConstants.MessageCategoryType.OPEN

                    //ABテストCパターン・オープンオファー・保存有効期限内・求人ありの場合のみ求人情報を付与する
                    if (isDSuccessExt && isOpenOffer
                        && !AbTestUtil.SearchResultHopeRegister.isBeforeTodayOrClosedDay(
                            offerMessageDetail.openOfferMessage.limitDate,
                            offerMessageDetail.messageCategoryCode)) {
                        val openOfferMessage = offerMessageDetail.openOfferMessage
                        val offerJobList = openOfferMessage.offerJobList?.takeIf { it.isNotEmpty() }
                        // Only the first job in the list is attached; one without a job id is
                        // shown unchanged too.
                        val jobId = offerJobList?.get(0)?.jobId
                        // Replacing additionalInfo changes the dto itself, and the early return
                        // keeps it from being shown a second time below.
                        if (jobId != null) {
                            val messageTitle = openOfferMessage.title
                            val pusnaEntity = OfferJobDetailPushEntity(additionData, messageTitle, jobId)
                            dto.additionalInfo = pusnaEntity.toJson()
                            context.showPushNotification(dto)
                            return
                        }
                    }
                    context.showPushNotification(dto)
                }

                override fun onError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
                    // A failed detail lookup still shows the push, only without job details.
                    context.showPushNotification(dto)
                }

                // A cancelled lookup shows no notification.
                override fun onCancelled() = Unit
            }
        )
    }
}
