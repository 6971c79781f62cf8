/*
 * Loads an offer's detail through a use case and leaves all display to subclasses via the abstract
 * show methods. Both offerId and offerDetailUseCase must be set before loadOfferDetail is called.
 * The Success or Failure outcome is not returned here; it is read from the use case's status,
 * which OfferDetailStatusObserver forwards back to showDetail or showError.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferDetailUseCase

/**
 * スカウト詳細画面のプレゼンター
 * View として必要な文言／画像／状況など、見せ方に関わる情報を含みます
 */
abstract class OfferDetailPresenter {

    var offerId: String? = null
    /**
     * Returns null until offerDetailUseCase has been assigned, so reading it early does not throw
     * the lateinit access exception.
     */
    val offerMessageDetail: OfferMessageDetail?
        get() = if (::offerDetailUseCase.isInitialized) offerDetailUseCase.offerMessageDetail else null

    /**
     * Must be assigned before loadOfferDetail runs with a non-null offerId; otherwise the access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var offerDetailUseCase: OfferDetailUseCase

    /**
     * 詳細情報をロードします。
     * ロード状態に応じて Loading/Error/Success が設定されるので、 View 側はそれに従います。
     */
    fun loadOfferDetail() {

        val id = offerId
        if (id != null) {
            offerDetailUseCase.run {
                // ロード済みなら何もしない
                if (statusLiveData.value is OfferDetailUseCase.ApiStatus.Success) {
                    return
                }
                showLoading()
                loadOfferDetail(id)
            }
        } else {
            // Without an id there is nothing to request, so the error view gets the generic OTHER
            // code and no API error object.
            showError(
                    WebApiTask.ErrorCode.OTHER, null
            )
        }
    }

    abstract fun showLoading()
    abstract fun showContent()
    abstract fun showDetail(detail: OfferMessageDetail)
    abstract fun showError(errorCode: WebApiTask.ErrorCode,
                           error: Error?)

}
