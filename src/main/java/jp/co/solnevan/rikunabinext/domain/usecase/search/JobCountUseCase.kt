/*
 * Holds job count state as a ViewModel: the request in apiTask, a Success or Failure status in
 * statusLiveData, and a cache from string keys to counts. onCleared cancels any request still held
 * when the ViewModel goes away.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask

/**
 * 該当求人の件数を取得する
 */
class JobCountUseCase(application: Application) : AndroidViewModel(application) {

    var apiTask: CallApiTask<TotalSearchResult>? = null
    val statusLiveData = MutableLiveData<Status>()
    /**
     * onCleared leaves it alone, so its entries last as long as the ViewModel.
     */
    val countCache = mutableMapOf<String, Int>()

    sealed class Status {
        class Success(val count: Int) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    override fun onCleared() {
        apiTask?.cancel()
        apiTask = null
    }
}
