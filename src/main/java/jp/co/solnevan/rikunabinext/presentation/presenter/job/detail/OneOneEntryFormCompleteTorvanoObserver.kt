/*
 * Observes the torvano job ID use case status on behalf of the presenter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoJobIdListUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

/**
 * Records whether any torvano job IDs exist. showApplicationCompleteDialog later reads this flag.
 */
internal class OneOneEntryFormCompleteTorvanoObserver(private val presenter: OneOneEntryFormCompletePresenter,
                                                       fragment: CommonFragment) : Observer<TorvanoJobIdListUseCase.Status?> {

    override fun onChanged(status: TorvanoJobIdListUseCase.Status?) {
        // A null status is ignored and leaves the flag as it was.
        if (status == null) {
            return
        }

        when (status) {
            is TorvanoJobIdListUseCase.Status.Success -> {
                with(presenter) {
                    // An empty ID list sets the flag to false, and any IDs set it to true. A
                    // failure keeps the earlier value, which is false by default.
                    torvanoJobExists = status.jobIds.isNotEmpty()
                }
            }
            is TorvanoJobIdListUseCase.Status.Failure -> {
                // 失敗時は何もしない
            }
        }
    }
}
