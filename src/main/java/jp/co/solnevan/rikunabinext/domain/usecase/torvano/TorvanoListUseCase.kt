/*
 * Loads an ExaminationList page by page through GetTorvanoList and reports the outcome on
 * statusLiveData. Each successful page is merged into the caller's list. While moreReadable holds,
 * the next page is requested from the list's nextPage, so one Success is posted only after the
 * last page. Any error ends the chain with Failure. This code only clears isLoading and never sets
 * it.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.torvano

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetTorvanoList

class TorvanoListUseCase(application: Application) : AndroidViewModel(application) {

    val statusLiveData = MutableLiveData<Status>()

    var isLoading = false

    private var torvanoTask : GetTorvanoList? = null

    sealed class Status {
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
        class Success(val response: ExaminationList) : Status()
    }

    fun fetchTorvanoPage(examinationList: ExaminationList, maxNum: Int) {
        // Without a context the chain stops silently: no request is made, no status is posted and
        // isLoading is left as it is.
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return
        val getTorvanoList = GetTorvanoList(context, startIndex = examinationList.nextPage, pageSize = maxNum, isExpanded = true)
        getTorvanoList.execute(onSuccess = {
            val result = getTorvanoList.result!!
            ExaminationList.appendModelWithoutNormalCompany(result, examinationList)
            examinationList.currentPageNo = result.currentPageNo
            // Keep loading the following pages while more can be read
            if (examinationList.moreReadable()) {
                // Each call appends into the same list and replaces torvanoTask, so only the
                // newest page request is held.
                fetchTorvanoPage(examinationList, maxNum)
            } else {
                isLoading = false
                statusLiveData.value = Status.Success(examinationList)
            }
        }, onError = {
            isLoading = false
            statusLiveData.setValue(Status.Failure(getTorvanoList.errorCode!!, getTorvanoList.error))
        })
        // Saved after execute is called so that onCleared can cancel it.
        torvanoTask = getTorvanoList
    }

    override fun onCleared() {
        // Cancels only the latest page request, because each earlier one in the chain finished
        // successfully before the next was started.
        torvanoTask?.cancel()
        torvanoTask = null
    }

}
