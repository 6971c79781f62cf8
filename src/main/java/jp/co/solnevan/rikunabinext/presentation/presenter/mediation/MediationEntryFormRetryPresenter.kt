package jp.co.solnevan.rikunabinext.presentation.presenter.mediation

import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationJobDetailUseCase

class MediationEntryFormRetryPresenter(
    val delegate: MediationEntryFormRetryEventDelegate
) : MediationEntryFormRetryEventDelegate by delegate {

    enum class Status {
        NONE, WAIT_TORVANO, WAIT_ENTRY
    }

    lateinit var useCase: MediationJobDetailUseCase
    /**
     * Only WAIT_ENTRY is acted on when a job detail result arrives; that handler resets this to
     * NONE on success or failure.
     */
    var status: Status = Status.NONE
}
