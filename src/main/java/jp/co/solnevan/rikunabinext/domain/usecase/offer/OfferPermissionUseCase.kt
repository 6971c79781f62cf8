/*
 * Holds the offer permission state as a ViewModel, with a LiveData status for observers and two
 * task fields. loadPermission turns an already loaded resume into a permission status without
 * making any request. Update outcomes come from OfferPermissionUpdateSuccess and
 * OfferPermissionUpdateFailure, which clear updateTask and set status from outside the class.
 * onCleared cancels any task still held.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.offer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetResumeInfo
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateScoutResumePublishingSettings

class OfferPermissionUseCase(application: Application) : AndroidViewModel(application) {

    var resumeInfoTask: GetResumeInfo? = null
    var updateTask: UpdateScoutResumePublishingSettings? = null

    val status = MutableLiveData<Status>()

    /**
     * Cancels and drops both held tasks when the ViewModel is destroyed.
     */
    override fun onCleared() {
        resumeInfoTask?.cancel()
        resumeInfoTask = null
        updateTask?.cancel()
        updateTask = null
    }

    /**
     * Posts the permission the loaded resume gives to the offer type: NotRegistered without a
     * registered scout resume, otherwise Allow when the resume is published to that type.
     */
    fun loadPermission(type: OfferPermissionType, resumeInfo: ResumeInfo) {
        // Branches are tried in order, so an unregistered resume gives NotRegistered even for
        // NONE. For example, a registered resume with only openOfferPublished gives Allow for OPEN
        // and NONE but Deny for PRIVATE.
        status.value = when {
            !resumeInfo.isAlreadyScoutRegistered -> Status.NotRegistered()
            type == OfferPermissionType.PRIVATE && resumeInfo.privateOfferPublished -> Status.Allow()
            type == OfferPermissionType.OPEN && resumeInfo.openOfferPublished -> Status.Allow()
            type == OfferPermissionType.NONE -> Status.Allow()
            else -> Status.Deny()
        }
    }

    sealed class Status {
        /** The resume is being read before the permission is decided. */
        class Loading : Status()
        class NotRegistered : Status()
        class Allow : Status()
        class Deny : Status()
        class SuccessUpdate : Status()
        /**
         * Open so FailureLoad and FailureUpdate share one parent that observers can match with a
         * single Failure check.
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
