/*
 * Fetches the offer message list and reports it through statusLiveData as Success or Failure.
 * messagesCall holds the running request, which MessagesResultHandler clears on completion and
 * onCleared cancels. Unlike the other use cases here, this is a plain ViewModel and needs no
 * Application.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetOfferMessages

/**
 * オファー一覧APIユースケース
 */
class OfferMessagesUseCase : ViewModel() {
    val statusLiveData = MutableLiveData<Status>()
    var messagesCall: GetOfferMessages? = null

    sealed class Status {
        class Success(val response: OfferMessagesResponse) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    fun fetchMessages(request: OfferMessagesRequest) {
        // Cancels any earlier request before starting another, so messagesCall holds at most one
        // request.
        messagesCall?.cancel()
        messagesCall = GetOfferMessages(request).apply {
            execute(null, MessagesResultHandler(0, this, this@OfferMessagesUseCase), MessagesResultHandler(1, this, this@OfferMessagesUseCase))
        }
    }

    /**
     * ライフサイクル対応
     */
    override fun onCleared() {
        messagesCall?.cancel()
        messagesCall = null
    }
}
