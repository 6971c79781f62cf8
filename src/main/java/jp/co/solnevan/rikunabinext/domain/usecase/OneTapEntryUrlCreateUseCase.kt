/*
 * Receives ChainCallApiManager callbacks for SendHalfLoginSession and CreateOneTapUrl tasks and
 * turns them into a Success or Failure status. The URL result is kept in response until the
 * manager reports it is finished, and only then is Success posted. loading is cleared only when
 * the manager is finished or the ViewModel is cleared. Status is set through LiveData's value
 * setter, so these callbacks must run on the main thread.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.CreateOneTapUrl
import jp.co.solnevan.rikunabinext.util.chain.api.SendHalfLoginSession

class OneTapEntryUrlCreateUseCase(
    application: Application,
) : AndroidViewModel(application), ChainCallApiManager.Callback {

    sealed class Status {
        class Success(val response: OneTapEntryUrlCreateResponse) : Status()
        class Failure(errorCode: WebApiTask.ErrorCode, error: Error?) : Status()
    }

    val status: MutableLiveData<Status> = MutableLiveData()
    /**
     * While this is null, every callback skips the finish check, so no Success is posted and
     * loading is not cleared.
     */
    var apiManager: ChainCallApiManager? = null
    var loading: Boolean = false
    var response: OneTapEntryUrlCreateResponse? = null

    override fun onTaskStart(task: CallApiTask<*>) {

    }

    override fun onTaskFinish(task: CallApiTask<*>) {
        when (task) {
            is SendHalfLoginSession -> {

            }
            is CreateOneTapUrl -> {
                response = task.result
            }
        }
        apiManager?.isFinished()?.let {
            if (it) {
                // A missing URL result still yields Success, with a default-constructed response.
                status.value = Status.Success(response ?: OneTapEntryUrlCreateResponse())
                loading = false
            }
        }
    }

    override fun onTaskError(task: CallApiTask<*>) {
        when (task) {
            is SendHalfLoginSession -> {
                apiManager?.stop()
                // A null errorCode throws NullPointerException instead of posting Failure.
                status.value = Status.Failure(
                    task.errorCode ?: throw NullPointerException(),
                    task.error,
                )
            }
            is CreateOneTapUrl -> {
                // Unlike the session case, the manager is not stopped here.
                status.value = Status.Failure(
                    task.errorCode ?: throw NullPointerException(),
                    task.error,
                )
            }
        }
        // Failure is posted whatever the manager state; loading clears only once the manager
        // reports it is finished.
        apiManager?.isFinished()?.let {
            if (it) {
                loading = false
            }
        }
    }

    override fun onCleared() {
        apiManager?.stop()
        loading = false
    }
}
