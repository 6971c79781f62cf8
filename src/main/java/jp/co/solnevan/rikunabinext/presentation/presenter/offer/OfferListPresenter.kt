/*
 * Starts loading the offer list in one of three ways: fetching messages directly, granting
 * permission outright, or loading resume info first and then checking permission. Results flow
 * through the two use cases, whose statuses reach the delegate through the AttachFragment callback
 * classes. Both use cases must be assigned before loadOffers runs, since it uses them without an
 * initialization check; isReady is the only member that tests for that.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesRequest
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferMessagesUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeInfo

class OfferListPresenter(val delegate: OfferListEventDelegate) : OfferListEventDelegate by delegate {

    lateinit var offerMessagesUseCase: OfferMessagesUseCase
    lateinit var offerPermissionUseCase: OfferPermissionUseCase

    /**
     * successCount counts successful message responses. resMsgCount holds the last reported
     * message count and stays -1 until a response arrives; loadOffers resets both.
     */
    var successCount: Int = 0
    var resMsgCount: Int = -1

    // True while either use case still holds a pending request
    val isReady: Boolean
        get() {
            // Uninitialized use cases count as nothing pending, and this check also avoids the
            // lateinit exception.
            if (::offerMessagesUseCase.isInitialized && ::offerPermissionUseCase.isInitialized) {
                if (offerMessagesUseCase.messagesCall != null) {
                    return true
                }
                if (offerPermissionUseCase.resumeInfoTask != null) {
                    return true
                }
                if (offerPermissionUseCase.updateTask != null) {
                    return true
                }
            }
            return false
        }

    fun loadOffers(context: Context?, offerPermissionType: OfferPermissionUseCase.OfferPermissionType) {
        successCount = 0
        resMsgCount = -1

        when {
            // The first permission type loads the messages directly
            offerPermissionType.ordinal == 0 -> offerMessagesUseCase.fetchMessages(
                OfferMessagesRequest().apply {
                    accessToken = context?.let { MemberDao(it).getMember()?.token }
                    // Inside apply this is the request's own field, not the presenter's Int
                    // counter, which stays at -1.
                    resMsgCount = 50.toString()
                    msgGetPtn = pageId
                    rcvOfferKbn = sortKey
                    rcvAgentOfferKbn = offerListTitle
                }
            )
            // Reports Allow at once without sending any request.
            offerPermissionType == OfferPermissionUseCase.OfferPermissionType.NONE ->
                offerPermissionUseCase.status.value = OfferPermissionUseCase.Status.Allow()
            else -> {
                with(offerPermissionUseCase) {
                    val appContext = getApplication<RikunabiNextApplication>().applicationContext ?: return
                    // Cached resume info is cleared and any earlier task cancelled, so only the
                    // new request can update the status.
                    ResumeDataStore.clearResumeInfo()
                    resumeInfoTask?.cancel()
                    val resumeInfo = GetResumeInfo(appContext)
                    resumeInfo.execute(
                        onSuccess = { info ->
                            resumeInfoTask = null
                            status.value = OfferPermissionUseCase.Status.Loading()
                            loadPermission(offerPermissionType, info)
                        },
                        onError = { errorCode, error ->
                            resumeInfoTask = null
                            status.value = OfferPermissionUseCase.Status.FailureLoad(errorCode, error)
                        }
                    )
                    // The task is stored after execute. Both callbacks clear it again, and isReady
                    // watches that field.
                    resumeInfoTask = resumeInfo
                }
            }
        }
    }
}
