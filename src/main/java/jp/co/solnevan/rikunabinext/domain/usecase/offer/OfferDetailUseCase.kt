/*
 * Loads the detail of one offer message and caches the last result in offerMessageDetail, so a
 * second request for the same message id reposts Success without a new request. A new request goes
 * through GetOfferMessageDetail with two DetailResultHandler callbacks, which fill the cache and
 * post Success or Failure; fragments subscribe through observeStatus.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetOfferMessageDetail

/**
 * オファーメッセージ詳細APIユースケース
 */
class OfferDetailUseCase(application: Application) : AndroidViewModel(application) {
    val statusLiveData = MutableLiveData<ApiStatus>()
    var offerMessageDetail: OfferMessageDetail? = null
    var detailCall: GetOfferMessageDetail? = null

    sealed class ApiStatus {
        class Success(val response: OfferMessageDetail) : ApiStatus()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : ApiStatus()
    }

    /**
     * Example: with a cached detail whose messageId is "A", loadOfferDetail("A") posts that detail
     * at once, while loadOfferDetail("B") clears the cache, cancels any earlier detailCall and
     * starts a request for "B"; if there is no application context, nothing happens.
     */
    fun loadOfferDetail(offerId: String) {
        offerMessageDetail?.takeIf { TextUtils.equals(offerId, it.messageId) }?.let {
            statusLiveData.value = ApiStatus.Success(it)
            return
        }
        getApplication<RikunabiNextApplication>().applicationContext?.let {
            offerMessageDetail = null
            detailCall?.cancel()
            detailCall = GetOfferMessageDetail(it, offerId).apply {
                execute(null, DetailResultHandler(0, this, this@OfferDetailUseCase), DetailResultHandler(1, this, this@OfferDetailUseCase))
            }
        }
    }

    /**
     * Returns true only when e carries an error list that contains api_0130_2001; a null Error or
     * a null list gives false.
     */
    fun hasErrorCode(e: Error?): Boolean = e?.error?.map { it.errorCode }?.contains("api_0130_2001") ?: false

    fun observeStatus(fragment: Fragment, observer: Observer<in ApiStatus>) {
        statusLiveData.observe(fragment, observer)
    }

    /**
     * ライフサイクル対応
     */
    override fun onCleared() {
        detailCall?.cancel()
        detailCall = null
    }
}
