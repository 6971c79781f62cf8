/*
 * Reacts to a draft status by choosing which entry promotion follows on the job detail screen. It
 * takes jobDetail and job from the first task of the presenter's current chain, then replaces that
 * chain with a one-task chain holding the chosen promotion and starts it. A failed load only
 * records the view. A null status or a missing chain does nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import jp.co.solnevan.rikunabinext.domain.usecase.DraftUseCase
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowHasDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowNoDraftEntryPromotion

class DraftStatusObserver(
        private val presenter: JobDetailPromotionPresenter,
        fragment: Fragment
) : Observer<DraftUseCase.Status?> {

    override fun onChanged(status: DraftUseCase.Status?) {
        status?.let {
            presenter.chainTaskManager?.firstTask?.let {
                // The first task must be a JobDetailPromotion; the cast throws otherwise.
                val job = (it as JobDetailPromotion)
                val jobDetail = job.jobDetail
                val jobFollowViewJob = job.job

                when (status) {
                    is DraftUseCase.Status.Success -> {
                        // The has-draft promotion is chosen when any rqmtId in the draft equals
                        // this job's id. For example, ids [101, 205] with jobId 205 give true, and
                        // null rqmtInfos give false.
                        val dialog: JobDetailPromotion = when (status.draft.rqmtInfos?.map { x -> x.rqmtId }?.contains(jobDetail.jobId) ?: false) {
                            true -> JobFollowHasDraftEntryPromotion(jobDetail, jobFollowViewJob)
                            false -> JobFollowNoDraftEntryPromotion(jobDetail, jobFollowViewJob)
                        }
                        presenter.chainTaskManager = presenter.buildPromotions({ presenter.recordPromotionShown() }, dialog)
                        presenter.chainTaskManager?.start()
                    }
                    is DraftUseCase.Status.Failure -> {
                        presenter.recordPromotionShown(null)
                    }
                }
            }
        }
    }
}
