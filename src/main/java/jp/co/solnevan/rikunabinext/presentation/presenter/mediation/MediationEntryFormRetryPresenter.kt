/*
 * Keeps a retry state and connects the fragment's job detail use case to a retry callback on the
 * delegate. The presenter passes its delegate's interface methods straight through by Kotlin class
 * delegation. attachFragment fetches the use case through the fragment's ViewModelProvider and
 * registers an observer that reads and resets status. A retry happens only if status is WAIT_ENTRY
 * when a result arrives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation

import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationJobDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

class MediationEntryFormRetryPresenter(
    val delegate: MediationEntryFormRetryEventDelegate
) : MediationEntryFormRetryEventDelegate by delegate {

    enum class Status {
        NONE, WAIT_TORVANO, WAIT_ENTRY
    }

    /**
     * Set by attachFragment; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var jobDetailUseCase: MediationJobDetailUseCase

    /**
     * Shares the fragment's job detail use case and retries the entry when a detail it waits for
     * arrives.
     */
    fun attachFragment(fragment: CommonFragment) {
        jobDetailUseCase = ViewModelProvider(
            fragment,
            ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        ).get(MediationJobDetailUseCase::class.java)
        jobDetailUseCase.observe(fragment, MediationEntryFormRetryPresenterAttachFragmentLambda(this, fragment))
    }
    /**
     * Only WAIT_ENTRY makes the observer act, and the observer puts it back to NONE on success or
     * failure.
     */
    var status: Status = Status.NONE
}
