/*
 * Reacts to each status from the interested-job-list use case: on success it refreshes the
 * presenter's shared list and reports it, and on failure it passes the error code and error to the
 * presenter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.Fragment
import java.util.Collections
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.InterestedJobListUseCase
import jp.co.solnevan.rikunabinext.util.AbTestUtil

class InterestedJobListAttachFragmentLambda(private val presenter: InterestedJobListPresenter, fragment: Fragment) :
    (InterestedJobListUseCase.Status) -> Unit {

    override fun invoke(status: InterestedJobListUseCase.Status) {
        when (status) {
            is InterestedJobListUseCase.Status.Success -> {
                // The list is cleared before filling so it holds only the newest result, cut down
                // to at most presenter.limit entries.
                presenter.interestedJobList.clear()
                presenter.interestedJobList.addAll(
                    AbTestUtil.SearchResultHopeRegister.subMaxList(
                        status.jobList,
                        presenter.limit
                    )
                )
                // Hands out a read-only view of the presenter's own list, so receivers cannot
                // change it but will see later changes to it.
                presenter.onListLoaded(
                    Collections.unmodifiableList(presenter.interestedJobList),
                    status.isRecommend
                )
            }
            is InterestedJobListUseCase.Status.Failure -> {
                presenter.onError(status.errorCode, status.error)
            }
        }
    }
}
