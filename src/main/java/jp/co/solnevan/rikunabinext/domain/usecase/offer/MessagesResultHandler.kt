/*
 * Callback for the offer-list request, with kind 0 for success and 1 for failure; both branches
 * clear OfferMessagesUseCase.messagesCall before posting to statusLiveData, so the finished
 * request is no longer held for cancellation.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.util.chain.api.GetOfferMessages

/**
 * [OfferMessagesUseCase]にAPI状態を通知
 */
class MessagesResultHandler(private val kind: Int, private val call: GetOfferMessages, private val useCase: OfferMessagesUseCase) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                useCase.messagesCall = null
                // The result is cast to OfferMessagesResponse, so a null result or a result of
                // another type throws here.
                useCase.statusLiveData.value = OfferMessagesUseCase.Status.Success(call.result!! as OfferMessagesResponse)
            }
            1 -> {
                useCase.messagesCall = null
                useCase.statusLiveData.value = OfferMessagesUseCase.Status.Failure(call.errorCode!!, call.error)
            }
            else -> throw NullPointerException()
        }
    }
}
