/*
 * Turns one resume-info answer from the resume data store into a PO registration Status and
 * publishes it on the use case's statusData. Both the info path and the error path detach from the
 * repository using the use case's key and clear its listening flag, so one answer ends the
 * subscription. The data-info and hope-condition callbacks do nothing.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore

class PoRegistrationStatusInfoListener(private val useCase: PoRegistrationStatusUseCase) : ResumeDataStore.OnGetInfoListener {

    override fun onResumeInfo(resumeInfo: ResumeInfo) {
        // Info that none of the three predicates accepts becomes a Failure with ErrorCode.OTHER
        // and no Error body.
        val status =
            when {
                // The checks run in order and the first that holds wins, so info matching several
                // predicates reports Registered first, then Unregistered, then Registering.
                resumeInfo.isAlreadyScoutRegistered() -> PoRegistrationStatusUseCase.Status.Registered(resumeInfo.scoutRegisteredStatus)
                resumeInfo.isNotAlreadyScoutRegistered() -> PoRegistrationStatusUseCase.Status.Unregistered(resumeInfo.scoutRegisteredStatus)
                resumeInfo.isScoutRegistering() -> PoRegistrationStatusUseCase.Status.Registering(resumeInfo.scoutRegisteredStatus)
                else -> PoRegistrationStatusUseCase.Status.Failure(WebApiTask.ErrorCode.OTHER, null)
            }
        useCase.statusData.value = status
        // key is lateinit, so reading it before the use case assigns it throws.
        useCase.repository.removeListener(useCase.key)
        useCase.listening = false
    }

    override fun onResumeDataInfo(info: ResumeDataInfo) {
    }

    override fun onResumeHopeCondition(condition: ResumeHopeCondition) {
    }

    override fun onError(
        type: ResumeDataStore.CalledApiType,
        errorCode: WebApiTask.ErrorCode,
        error: Error?
    ) {
        // Failure carries the store's code and optional error whichever API type failed.
        useCase.statusData.value = PoRegistrationStatusUseCase.Status.Failure(errorCode, error)
        useCase.repository.removeListener(useCase.key)
        useCase.listening = false
    }

}
