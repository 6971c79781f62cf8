/*
 * Runs offer-detail promotions as chains. buildPromotions wraps promotions in a
 * SingleExecuteChainTaskManager whose per-task callback shows a balloon or an application dialog,
 * depending on the promotion type, and then logs a view event. The current chain is kept in
 * chainTaskManager, which other classes in this package replace and start. finishPromotion clears
 * it after marking the job promoted. A dialog answer can hand off to
 * startCareerTemplateAfterOthers, which chains a single career template balloon before finishing
 * the original promotion.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.domain.usecase.DraftUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.ApplicationPromoDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.ExaminationApplicationPromoDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.view.CenterBalloonView
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.CareerTemplateApplyPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.CareerTemplateApplyWithNoViewCountPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowHasDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowTorvanoPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowNoDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowViewFormPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.OfferDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.RecommendAdoptionPromotion
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask
import jp.co.solnevan.rikunabinext.util.chain.task.SingleExecuteChainTaskManager
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import org.parceler.Parcels

/**
 * Implements the delegate interface itself by forwarding every call to delegate, so it can be
 * passed wherever a delegate is expected.
 */
class OfferDetailPromotionPresenter(
    val delegate: OfferDetailPromotionEventDelegate
) : OfferDetailPromotionEventDelegate {

    val balloonPresenter: BalloonPromotionPresenter = BalloonPromotionPresenter()
    val dialogPresenter: DialogPromotionPresenter = DialogPromotionPresenter()
    /**
     * The chain currently in use, or null when there is none. Building a new chain overwrites the
     * previous reference, and finishPromotion sets it to null only while holder.balloon has a
     * context.
     */
    var chainTaskManager: SingleExecuteChainTaskManager? = null

    /**
     * These lateinit fields must be set before any task callback or finishPromotion runs; reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var holder: ViewHolder
    lateinit var viewJobUseCase: ViewJobUseCase
    lateinit var draftUseCase: DraftUseCase

    /**
     * Looks up the three balloon views once from the fragment's root view. The fragment must
     * already have a view, or the !! throws. A field is null when its id is not in the layout.
     */
    class ViewHolder(rootFragment: Fragment) {
        val balloon: CenterBalloonView? = rootFragment.view!!.findViewById<CenterBalloonView>(R.id.offerDetailBalloon)
        val careerTemplateBalloon: View? = rootFragment.view!!.findViewById<CenterBalloonView>(R.id.offerDetailCareerTemplateBalloon)
        val followTorvanoBalloon: View? = rootFragment.view!!.findViewById<TextView>(R.id.offerDetailFollowTorvanoBalloon)
    }

    /**
     * Each promotion is cast to ChainTask, so each must also be a ChainTask. onAllDone is not
     * called directly: the completion lambda calls it only when the presenter's chainTaskManager
     * field reports isAllDone.
     */
    fun buildPromotions(
        onAllDone: () -> Unit,
        vararg promotions: OfferDetailPromotion
    ): SingleExecuteChainTaskManager {
        // The third argument is the completion check on the chainTaskManager field; the fourth is
        // passed as null.
        return SingleExecuteChainTaskManager(
            promotions.map { it as ChainTask },
            task@{ task ->
                val promotion = task as OfferDetailPromotion
                // This check runs for every task before anything is shown. When the delegate is
                // disabled, the chain ends with finishPromotion(null), which marks no job, and
                // neither display nor logging runs.
                if (!delegate.isEnabled()) {
                    // 無効かの判定ルール判定メソッドで無効になった時
                    finishPromotion(null)
                    return@task
                }
                when {
                    // The when takes the first match, so FollowTorvanoPromotion and the two career
                    // template types go to their own views even if they would also match the
                    // BalloonPromotion branch.
                    promotion is FollowTorvanoPromotion -> {
                        with(holder.followTorvanoBalloon) {
                            if (this != null) {
                                showBalloon(this, promotion.parameter!!)
                            }
                        }
                        // A missing view skips only the display step. Each balloon branch still
                        // marks the job promoted and clears chainTaskManager right after the show
                        // call.
                        finishPromotion(promotion)
                    }
                    promotion is CareerTemplateApplyPromotion || promotion is CareerTemplateApplyWithNoViewCountPromotion -> {
                        promotion as BalloonPromotion
                        with(holder.careerTemplateBalloon) {
                            if (this != null) {
                                showBalloon(this, promotion.parameter!!)
                            }
                        }
                        finishPromotion(promotion)
                    }
                    promotion is BalloonPromotion -> {
                        holder.balloon?.run {
                            val parameter = promotion.parameter!!
                            val textResId = parameter.textResId
                            // The text resource is optional; without it, the balloon keeps
                            // whatever text it already had.
                            if (textResId != null) setText(context.getText(textResId))
                            showBalloon(this, parameter)
                        }
                        finishPromotion(promotion)
                    }
                    promotion is FollowEntryPromotion -> {
                        // Without an activity, nothing is shown and neither finishPromotion nor a
                        // follow-up chain runs, so chainTaskManager keeps its current value.
                        getCommonActivity()?.let { activity: CommonFragmentActivity ->
                            val dialog = dialogPresenter.findDialog(activity, ApplicationPromoDialogFragment::class.java, "APPLICATION_PROMOTION")
                                ?: run {
                                    // This block runs only when no dialog with the tag exists. A
                                    // dialog found by the tag is reused without a new log
                                    // parameter bundle.
                                    val bundle = Bundle()
                                    bundle.putParcelable(
                                        "KEY_LOG_PARAM",
                                        Parcels.wrap(ApplicationPromoDialogFragment.LogParam("ap_403", promotion.jobDetail.jobId))
                                    )
                                    ApplicationPromoDialogFragment.getInstance(activity, bundle)
                                }
                            // The callback is assigned on every run, including on a reused dialog,
                            // so its handlers refer to this promotion.
                            dialog.callback = object : ApplicationPromoDialogFragment.Callback {

                                override fun onInvocation(invocationType: ApplicationPromoDialogFragment.INVOCATION_TYPE) {
                                    // LOADED reports the load and then hands off to the career
                                    // template chain. APPLIED reports a click and marks this
                                    // promotion finished. Any other type also goes to the career
                                    // template chain. dismiss() follows every case.
                                    when (invocationType) {
                                        ApplicationPromoDialogFragment.INVOCATION_TYPE.LOADED -> {
                                            delegate.onPromotionLoaded(promotion.jobDetail)
                                            startCareerTemplateAfterOthers(promotion)
                                        }
                                        ApplicationPromoDialogFragment.INVOCATION_TYPE.APPLIED -> {
                                            onPromotionClicked(promotion.jobDetail)
                                            finishPromotion(promotion)
                                        }
                                        else -> startCareerTemplateAfterOthers(promotion)
                                    }
                                    dialogPresenter.dismiss()
                                }

                                override fun onDismiss() {
                                }
                            }
                            dialogPresenter.showDialog(activity, dialog, "APPLICATION_PROMOTION")
                        }
                    }
                    promotion is FollowHasDraftEntryPromotion -> {
                        getCommonActivity()?.let { activity: CommonFragmentActivity ->
                            val dialog = dialogPresenter.findDialog(activity, ExaminationApplicationPromoDialogFragment::class.java,
                                "EXAMINATION_APPLICATION_PROMOTION") ?:
                                ExaminationApplicationPromoDialogFragment.getInstance(activity, "ap_403", false)
                            dialog.callback = object : ExaminationApplicationPromoDialogFragment.Callback {
                                override fun onInvocation(invocationType: ExaminationApplicationPromoDialogFragment.INVOCATION_TYPE) {
                                    when (invocationType) {
                                        ExaminationApplicationPromoDialogFragment.INVOCATION_TYPE.APPLIED -> {
                                            onPromotionClicked(promotion.jobDetail)
                                            finishPromotion(promotion)
                                        }
                                        ExaminationApplicationPromoDialogFragment.INVOCATION_TYPE.DISMISS_NOT_APPLIED -> {
                                            // Declining records setWillNotApply for the job before
                                            // the career template chain starts.
                                            viewJobUseCase.setWillNotApply(promotion.job.jobId, true)
                                            startCareerTemplateAfterOthers(promotion)
                                        }
                                        else -> startCareerTemplateAfterOthers(promotion)
                                    }
                                    dialogPresenter.dismiss()
                                }
                            }
                            dialogPresenter.showDialog(activity, dialog, "EXAMINATION_APPLICATION_PROMOTION")
                        }
                    }
                }

                // 表示したプロモーションのログを送る
                when {
                    // Logging runs after the display branch for every enabled task, even when no
                    // view or activity was available. FollowEntryPromotion and
                    // FollowHasDraftEntryPromotion have no log branch here.
                    promotion is FollowTorvanoPromotion -> {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.ap403TooltipViewAction)
                    }
                    promotion is CareerTemplateApplyPromotion || promotion is CareerTemplateApplyWithNoViewCountPromotion -> {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.ap403TemplateCvTooltipViewAction)
                    }
                    promotion is FollowNoDraftEntryPromotion -> {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.ap403RefmTooltipViewAction)
                    }
                    promotion is FollowViewFormPromotion -> {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.ap403FmTooltipViewAction)
                    }
                    promotion is RecommendAdoptionPromotion -> {
                        SCLog.i(getCommonActivity(), SCEvents.OFFER_N_DETAIL.ap403RecTooltipViewAction)
                    }
                }

                when {
                    promotion is FollowEntryPromotion -> {
                    }
                    promotion is FollowHasDraftEntryPromotion -> {
                    }
                }
            },
            { if (chainTaskManager?.isAllDone() == true) onAllDone() },
            null
        )
    }

    /**
     * Does nothing unless holder.balloon exists and has a context; without it, no job is marked
     * and chainTaskManager stays set. With a promotion, the job is marked promoted. A
     * RecommendAdoptionPromotion also adds its jobId to the stored shown-balloon set, so stored
     * {a} plus jobId b becomes {a, b}, while an id already present leaves the set unchanged. With
     * null (the default), the method only clears the chain.
     */
    fun finishPromotion(promotion: OfferDetailPromotion? = null) {
        holder.balloon?.context?.let {
            if (promotion != null) {
                if (promotion is RecommendAdoptionPromotion) {
                    val pushPermission = PushPermission.getShownBalloonDto(it)
                    val newPushPermission = pushPermission.toMutableSet().apply {
                        add(promotion.jobDetail.jobId)
                    }.toSet()
                    PushPermission.setShownBalloonDto(it, newPushPermission)
                    viewJobUseCase.markPromoted(promotion.job.jobId)
                } else {
                    viewJobUseCase.markPromoted(promotion.job.jobId)
                }
            }

            // The field is cleared after marking, so the buildPromotions completion check reads
            // null until a new chain is assigned.
            chainTaskManager = null
        }
    }

    fun showBalloon(balloon: View?, param: BalloonPromotion.Parameter) {
        balloonPresenter.showBalloon(balloon, param)
    }

    /**
     * Used after a dialog promotion. It replaces the current chain with one
     * CareerTemplateApplyWithNoViewCountPromotion for the same jobDetail and job, and its
     * onAllDone finishes the original promotion, which marks that job promoted.
     */
    fun startCareerTemplateAfterOthers(promotion: OfferDetailPromotion) {
        val managerCareerTemplate = buildPromotions(
            onAllDone = { finishPromotion(promotion) },
            CareerTemplateApplyWithNoViewCountPromotion(
                promotion.jobDetail,
                promotion.job
            )
        )
        // The field is assigned before start() because the completion check reads chainTaskManager
        // rather than the manager it was built for.
        chainTaskManager = managerCareerTemplate
        managerCareerTemplate.start()
    }

    /**
     * 強制的にバルーンを非表示にする。
     */
    fun hideBalloon(balloon: View?) {
        balloonPresenter.hideBalloon(balloon)
    }

    /**
     * Each of these overrides passes the call straight to the wrapped delegate.
     */
    override fun isEnabled(): Boolean = delegate.isEnabled()

    override fun getCommonActivity(): CommonFragmentActivity? = delegate.getCommonActivity()

    override fun onPromotionLoaded(jobDetail: JobDetailResponse?) {
        delegate.onPromotionLoaded(jobDetail)
    }

    override fun onPromotionClicked(jobDetail: JobDetailResponse) {
        delegate.onPromotionClicked(jobDetail)
    }

}
