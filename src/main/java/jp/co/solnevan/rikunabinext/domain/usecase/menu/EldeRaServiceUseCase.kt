/*
 * Holds the result state of the support-service API for a screen: observers read statusLiveData
 * for a Success carrying the response or a Failure carrying the error code and optional API error,
 * while eldeRaCall keeps the in-flight request so onCleared can cancel it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.menu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetEldeRaSupportService

/**
 * キャリアチェンジサポートサービスAPIユースケース
 */

class EldeRaServiceUseCase(application: Application) : AndroidViewModel(application) {
    val statusLiveData = MutableLiveData<Status>()
    var eldeRaCall: GetEldeRaSupportService? = null

    sealed class Status {
        class Success(val response: EldeRaSupportServiceResponse) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    override fun onCleared() {
        eldeRaCall?.cancel()
        eldeRaCall = null
    }
}
