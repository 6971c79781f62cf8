/*
 * Holds a speed-approach judgement request in a view model and publishes its outcome through
 * LiveData. A LoadCallback is built with the job detail being judged. When the request finishes,
 * the callback clears currentTask and posts either Success or Failure, each carrying that job
 * detail back so the observer can act on the same job. Cancellation only clears the task and posts
 * nothing.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0580.JudgeSpeedApproachResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback

class JudgeSpeedApproachUseCase(application: Application) : AndroidViewModel(application) {

    // 呼び出し中のAPIタスク
    var currentTask: WebApiTask<JudgeSpeedApproachResponse>? = null

    // 状態
    val status = MutableLiveData<Status>()

    // 結果
    sealed class Status {
        // Pairs the judgement response with the job detail that was given to the callback.
        class Success(val response: JudgeSpeedApproachResponse, val jobDetail: JobDetailResponse): Status()
        // code and e are plain constructor parameters, not properties, so an observer can read
        // only the job detail from a failure.
        class Failure(code: WebApiTask.ErrorCode?, e: Error?, val jobDetail: JobDetailResponse): Status()
    }

    // 監視
    fun observe(owner: LifecycleOwner, observer: (status: Status) -> Unit) = status.observe(owner, StatusObserver(observer))

    /** 結果を受け取った際のObserver  */
    private class StatusObserver(
            private val block: (Status) -> Unit
    ) : Observer<Status?> {
        override fun onChanged(value: Status?) {
            // Null values set on the LiveData are dropped instead of being passed to the block.
            if (value != null) block(value)
        }
    }

    /** APIの結果を受け取った際のCallback  */
    class LoadCallback(
            private val useCase: JudgeSpeedApproachUseCase,
            private val jobDetail: JobDetailResponse
    ) : WebApiTaskCallback<JudgeSpeedApproachResponse> {

        override fun onCancelled() {
            // No status is posted on cancel, so observers see nothing for a cancelled request.
            useCase.currentTask = null
        }

        override fun onError(errorCode: WebApiTask.ErrorCode, e: Error?) {
            useCase.currentTask = null
            // LiveData's value setter must run on the main thread, so this callback is expected to
            // be delivered there.
            useCase.status.value = Status.Failure(errorCode, e, jobDetail)
        }

        override fun onSuccess(response: JudgeSpeedApproachResponse?) {
            val result = response as JudgeSpeedApproachResponse
            // currentTask is cleared before the status is posted, so an observer reacting to
            // Success sees no request in progress.
            useCase.currentTask = null
            useCase.status.value = Status.Success(result, jobDetail)
        }
    }
}
