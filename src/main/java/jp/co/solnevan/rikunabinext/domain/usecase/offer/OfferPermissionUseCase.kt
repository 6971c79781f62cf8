package jp.co.solnevan.rikunabinext.domain.usecase.offer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeInfo
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateScoutResumePublishingSettings

/**
 * Holds the pending load and update tasks and publishes each outcome through status.
 */
class OfferPermissionUseCase(application: Application) : AndroidViewModel(application) {

    var resumeInfoTask: GetResumeInfo? = null
    var updateTask: UpdateScoutResumePublishingSettings? = null

    val status = MutableLiveData<Status>()

    /**
     * Cancels whichever tasks are still pending and drops both references when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        resumeInfoTask?.cancel()
        resumeInfoTask = null
        updateTask?.cancel()
        updateTask = null
    }

    sealed class Status {
        class NotRegistered : Status()
        class Allow : Status()
        class Deny : Status()
        class SuccessUpdate : Status()
        /**
         * Open so FailureLoad and FailureUpdate share one parent, and an observer can match
         * Failure to handle either.
         */
        open class Failure(errorCode: WebApiTask.ErrorCode, error: Error?) : Status()
        class FailureLoad(errorCode: WebApiTask.ErrorCode, error: Error?) :
            Failure(errorCode, error)

        class FailureUpdate(errorCode: WebApiTask.ErrorCode, error: Error?) :
            Failure(errorCode, error)
    }

    enum class OfferPermissionType {
        NONE,

        PRIVATE,

        OPEN
    }
}
