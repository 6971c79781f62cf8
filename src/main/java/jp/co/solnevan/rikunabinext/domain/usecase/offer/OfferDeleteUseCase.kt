/*
 * Exposes the result of the offer-message delete request through statusLiveData;
 * DeleteSuccessAction and DeleteFailureAction clear deleteCall and post to it, and onCleared
 * cancels a request that is still held.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.DeleteMessages

/**
 * オファーメッセージ削除APIユースケース
 */
class OfferDeleteUseCase(application: Application) : AndroidViewModel(application) {
    val statusLiveData = MutableLiveData<ApiStatus>()
    var deleteCall: DeleteMessages? = null

    sealed class ApiStatus {
        class Success : ApiStatus()
        /**
         * errorCode and e are constructor parameters only, so observers get no error detail from a
         * Failure.
         */
        class Failure(errorCode: WebApiTask.ErrorCode, e: Error?) : ApiStatus()
    }

    /**
     * ライフサイクル対応
     */
    override fun onCleared() {
        deleteCall?.cancel()
        deleteCall = null
    }
}
