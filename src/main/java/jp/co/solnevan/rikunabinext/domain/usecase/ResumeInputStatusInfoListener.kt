/*
 * Records which of the three resume requests has answered for a ResumeInputStatusUseCase, then
 * asks the use case's companion to re-evaluate. The callbacks ignore their payloads, because
 * updateStatus reads the data back from the repository; each callback only marks its flag.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore

class ResumeInputStatusInfoListener(private val useCase: ResumeInputStatusUseCase) : ResumeDataStore.OnGetInfoListener {

    override fun onResumeInfo(info: ResumeInfo) {
        useCase.infoLoaded = true
        ResumeInputStatusUseCase.updateStatus(useCase)
    }

    override fun onResumeDataInfo(info: ResumeDataInfo) {
        useCase.dataLoaded = true
        ResumeInputStatusUseCase.updateStatus(useCase)
    }

    override fun onResumeHopeCondition(condition: ResumeHopeCondition) {
        useCase.conditionLoaded = true
        ResumeInputStatusUseCase.updateStatus(useCase)
    }

    override fun onError(
        type: ResumeDataStore.CalledApiType,
        errorCode: WebApiTask.ErrorCode,
        error: Error?
    ) {
        // An error still counts as an answer for its request, so updateStatus can run once every
        // request has succeeded or failed, and a missing value then shows up as NeedGone or Error.
        // Other API types set no flag.
        when (type) {
            ResumeDataStore.CalledApiType.GET_RESUME_INFO -> useCase.infoLoaded = true
            ResumeDataStore.CalledApiType.GET_RESUME_DATA_INFO -> useCase.dataLoaded = true
            ResumeDataStore.CalledApiType.GET_RESUME_HOPE_CONDITION -> useCase.conditionLoaded = true
            else -> {}
        }
        // updateStatus does nothing until all three flags are true, so calling it after an
        // unmatched type is harmless.
        ResumeInputStatusUseCase.updateStatus(useCase)
    }
}
