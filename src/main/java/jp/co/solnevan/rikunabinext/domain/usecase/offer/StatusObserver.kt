/*
 * Adapts a lambda to a LiveData Observer for OfferMessagesUseCase.Status, passing on each non-null
 * status and skipping null ones without notice.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import androidx.lifecycle.Observer

/**
 * [OfferMessagesUseCase]のステータス監視用Wrapper
 */
class StatusObserver(private val onStatus: (OfferMessagesUseCase.Status) -> Unit) : Observer<OfferMessagesUseCase.Status?> {
    override fun onChanged(status: OfferMessagesUseCase.Status?) {
        if (status != null) {
            onStatus(status)
        }
    }
}
