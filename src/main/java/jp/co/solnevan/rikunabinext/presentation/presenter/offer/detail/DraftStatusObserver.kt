/*
 * Reacts to draft status changes by replacing the running promotion chain with a new one for the
 * same job. It takes jobDetail and job from the current chain's first task, so it does nothing
 * when there is no chain or no first task. A successful draft picks an entry promotion by whether
 * the job is among the draft's ids. A failed draft keeps only the career template balloon.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.DraftUseCase
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.CareerTemplateApplyWithNoViewCountPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowHasDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowNoDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.OfferDetailPromotion

/**
 * 下書き状態の変化を受けて、次のプロモーションのチェーンを開始する Observer。
 */
class DraftStatusObserver(
    private val presenter: OfferDetailPromotionPresenter,
    rootFragment: Fragment
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // A null value returns at once, and any status not matched in the when below changes
        // nothing.
        val draftStatus = value as DraftUseCase.Status? ?: return
        val currentChainTaskManager = presenter.chainTaskManager

        if (currentChainTaskManager != null) {
            currentChainTaskManager.firstTask?.let { firstPromotion ->
                val jobDetail = (firstPromotion as OfferDetailPromotion).jobDetail
                val job = firstPromotion.job
                when (draftStatus) {
                    is DraftUseCase.Status.Success -> {
                        // 下書きの rqmtId 一覧を取得する
                        val draftIds = draftStatus.draft.rqmtInfos.orEmpty()
                            .map { info -> info.rqmtId }
                        // Example: draft ids [a, b] with jobId b picks
                        // FollowHasDraftEntryPromotion. A null rqmtInfos list gives no ids and
                        // picks FollowNoDraftEntryPromotion. Both chains end with the career
                        // template balloon and finish through AfterDraftAction.
                        if (draftIds.contains(jobDetail.jobId)) {
                            presenter.chainTaskManager = presenter.buildPromotions(
                                onAllDone = AfterDraftAction(presenter),
                                FollowHasDraftEntryPromotion(jobDetail, job),
                                CareerTemplateApplyWithNoViewCountPromotion(jobDetail, job)
                            )
                        } else {
                            presenter.chainTaskManager = presenter.buildPromotions(
                                onAllDone = AfterDraftAction(presenter),
                                FollowNoDraftEntryPromotion(jobDetail, job),
                                CareerTemplateApplyWithNoViewCountPromotion(jobDetail, job)
                            )
                        }
                        // The field is assigned before start() because the completion check in
                        // buildPromotions reads this field, not the manager it was built for.
                        presenter.chainTaskManager?.start()
                    }
                    is DraftUseCase.Status.Failure -> {
                        // On failure the entry promotion is skipped, and the chain ends through
                        // SkipAllCareerTemplateAction.
                        presenter.chainTaskManager = presenter.buildPromotions(
                            onAllDone = SkipAllCareerTemplateAction(presenter),
                            CareerTemplateApplyWithNoViewCountPromotion(jobDetail, job)
                        )
                        presenter.chainTaskManager?.start()
                    }
                }
            }
        }
    }

}
