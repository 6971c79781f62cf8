/*
 * Adapts a callback into a LiveData observer of OfferPermissionUseCase status, forwarding each
 * non-null value and dropping nulls.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import androidx.lifecycle.Observer

/**
 * OfferPermissionUseCaseの処理結果を監視する
 */
class OfferPermissionObserver(private val callback: (OfferPermissionUseCase.Status) -> Unit) : Observer<OfferPermissionUseCase.Status?> {

    override fun onChanged(value: OfferPermissionUseCase.Status?) {
        if (value != null) {
            callback.invoke(value)
        }
    }
}
