/*
 * Drives the sequence of promotions (balloons, manual overlays and dialogs) on a job detail screen
 * and records that they were seen. startPromotionIfAfterGetSpeedApproach builds a chain of
 * promotion tasks and hands it to a SingleExecuteChainTaskManager. The task callback from
 * buildPromotions shows each task's UI through the balloon, dialog or manual presenters and logs
 * impressions. Its success callback runs a finish action once the manager reports all tasks done.
 * The chainTaskManager and currentPromotion fields are shared state that DraftStatusObserver and
 * the callbacks replace or read, and viewJobUseCase, draftUseCase and holder must be assigned
 * before a chain runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0580.JudgeSpeedApproachResponse
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.domain.usecase.DraftUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.JudgeSpeedApproachUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.ApplicationPromoDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.ExaminationApplicationPromoDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.view.CenterBalloonView
import jp.co.solnevan.rikunabinext.presentation.view.manual.ApplyWelcomeShortMessageManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.TorvanoDescriptionManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobAutoApplyWelcomePromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowHasDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowTorvanoPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowNoDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowViewFormPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobTorvanoDescriptionPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobRecommendAdoptionPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobShortMessagePromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobSpeedApproachPromotion
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask
import jp.co.solnevan.rikunabinext.util.chain.task.SingleExecuteChainTaskManager
import jp.co.solnevan.rikunabinext.util.log.SCEvents.MANUAL
import jp.co.solnevan.rikunabinext.util.log.SCEvents.N_DETAIL
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * Members used below but not declared here, such as fragment, pageName, isLoggedIn,
 * isAutoApplyWelcome, startEntry, openJobDetail and onPromotionDismissed, are forwarded to
 * delegate through Kotlin class delegation.
 */
class JobDetailPromotionPresenter(val delegate: JobDetailPromotionEventDelegate)
    : JobDetailPromotionEventDelegate by delegate {

    val balloonPresenter = BalloonPromotionPresenter()
    val dialogPresenter = DialogPromotionPresenter()
    val manualPresenter = ManualPromotionPresenter()

    /**
     * Must be assigned before a chain starts or a balloon or dialog promotion is recorded; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewJobUseCase: ViewJobUseCase
    /**
     * Read only when the follow-up view-form chain finishes and calls loadDraft.
     */
    lateinit var draftUseCase: DraftUseCase
    var judgeSpeedApproachUseCase: JudgeSpeedApproachUseCase? = null
    /**
     * The chain currently in use. It is replaced when the follow-up chain starts and again by
     * DraftStatusObserver. The task callback checks isCanceled on whatever manager is stored here
     * at that moment, which need not be the one that owns the task.
     */
    var chainTaskManager: SingleExecuteChainTaskManager? = null
    /**
     * Set only for Torvano description and short message manual tasks, and cleared by
     * closeManualPromotion. Its type decides which close event is logged.
     */
    var currentPromotion: JobDetailPromotion? = null
    lateinit var holder: ViewHolder

    // JobFollowTorvanoPromotion のバルーンを下部の長いバルーンに表示するかどうか
    var draftSaved: Boolean = false

    /**
     * True only between showing a Torvano description or short message manual and closing it.
     */
    fun hasActivePromotion(): Boolean {
        return currentPromotion != null
    }

    /**
     * Logs a close event and clears currentPromotion only when the manual presenter reports a
     * shown manual. The close itself is always attempted, and its result is returned to the
     * caller.
     */
    fun closeManualPromotion(): Boolean {
        if (manualPresenter.hasShownManual != null) {
            // Analytics
            val promotion = currentPromotion
            // Without a context or a current promotion no event is logged, but currentPromotion is
            // still cleared and the manual still closed. Tracking exceptions are caught so they
            // cannot stop the close.
            fragment?.context?.let { context ->
                if (promotion != null) {
                    if (promotion is JobTorvanoDescriptionPromotion) {
                        val param = Bundle().apply { putString("page_name", pageName) }
                        try {
                            MANUAL.kentoDialogAtCloseAction.track(context, param)
                        } catch (e: Exception) {
                        }
                    } else if (promotion is JobShortMessagePromotion) {
                        val param = bundleOf("action_name" to "welcome_message_dialog_at_close")
                        try {
                            MANUAL.manualActionNameAction2.track(context, param)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            currentPromotion = null
        }

        return manualPresenter.closeManual()
    }

    /**
     * Records that a promotion was seen. The job is marked promoted only for balloon or dialog
     * promotions other than JobAutoApplyWelcomePromotion. Passing null, the default, fails both
     * type checks, so only the preferences are updated. Nothing is written when there is no
     * application context.
     */
    fun recordPromotionShown(promotion: JobDetailPromotion? = null) {
        if (promotion !is JobAutoApplyWelcomePromotion &&
            (promotion is BalloonPromotion || promotion is DialogPromotion)) {
            viewJobUseCase.markPromoted(promotion.job.jobId)
        }

        fragment?.baseActivity?.applicationContext?.let {
            val loggedIn = MastersUtil.isMemberLoggedIn(it)
            // Stores the current time from AbTestUtil.SearchResultHopeRegister.getNow() as the
            // last time the detail screen was shown, whether or not the user is logged in.
            PreferenceManager.getDefaultSharedPreferences(it).edit().putLong(PreferenceKey.LastActionDate.ShowNDetail.key, AbTestUtil.SearchResultHopeRegister.getNow().time).apply()
            // The count is read and rewritten in one step, so a stored 4 becomes 5, and a missing
            // key counts from 0 so that the first write stores 1. apply() saves to disk in the
            // background.
            if (loggedIn && !isAutoApplyWelcome()) {
                // N詳細画面をみた数を記録する用
                PreferenceManager.getDefaultSharedPreferences(it)
                        .edit()
                        .putInt(PreferenceKey.NDetail.ShowNDetailCountAtLogin.key, PreferenceManager.getDefaultSharedPreferences(it).getInt(PreferenceKey.NDetail.ShowNDetailCountAtLogin.key, 0) + 1)
                        .apply()
            }
        }
    }

    /**
     * Closes any manual and hides each of the four balloon views that exists in the layout. It
     * cancels the chain last, so later task callbacks do nothing while that manager stays stored,
     * because they check isCanceled. Requires holder to be assigned.
     */
    fun hideBalloons() {
        closeManualPromotion()
        holder.applicationBalloonText?.let { hideBalloon(it) }
        holder.detailExamBalloonText?.let { hideBalloon(it) }
        holder.speedApproachBalloonText?.let { hideBalloon(it) }
        holder.detailExamBalloonTextBottomLong?.let { hideBalloon(it) }
        chainTaskManager?.cancel()
    }

    /**
     * Entry point once the speed-approach judgment is known. It returns without starting anything
     * when there is no application context or when recordView yields no job. The first chain's
     * finish action starts a one-task view-form chain if isPromotionExpired holds for this job;
     * otherwise it only records the view.
     */
    fun startPromotionIfAfterGetSpeedApproach(jobDetail: JobDetailResponse, judgeSpeedApproachResponse: JudgeSpeedApproachResponse) {
        val context = fragment?.baseActivity?.applicationContext ?: return
        val job = viewJobUseCase.recordView(jobDetail) ?: return
        chainTaskManager = buildPromotions(
            onPromotionFinished = {
                if (viewJobUseCase.isPromotionExpired(jobDetail.jobId)) {
                    // DraftStatusObserver later reads this chain's first task, the
                    // JobFollowViewFormPromotion, to get jobDetail and job when a draft status
                    // arrives.
                    chainTaskManager = buildPromotions(
                        onPromotionFinished = { draftUseCase.loadDraft() },
                        promotions = *arrayOf(
                            JobFollowViewFormPromotion(jobDetail, job),
                        )
                    )
                    chainTaskManager?.start()
                } else {
                    recordPromotionShown(null)
                }
            },
            promotions = *arrayOf(
                JobSpeedApproachPromotion(jobDetail, job, judgeSpeedApproachResponse),
                JobAutoApplyWelcomePromotion(jobDetail, job, isAutoApplyWelcome()),
                JobTorvanoDescriptionPromotion(context, jobDetail, job),
                JobShortMessagePromotion(context, jobDetail, job),
                JobRecommendAdoptionPromotion(context, jobDetail, job, isRecommendAdoptionEnabled()),
                JobFollowEntryPromotion(context, jobDetail, job),
                JobFollowTorvanoPromotion(context, jobDetail, job),
            )
        )
        chainTaskManager?.start()
    }

    /**
     * Wraps the given promotions in a SingleExecuteChainTaskManager but neither stores nor starts
     * it. Callers must assign the result to chainTaskManager before calling start, because the
     * task callback does nothing while that field is null or canceled (a null manager makes the
     * comparison with false fail).
     */
    fun buildPromotions(onPromotionFinished: () -> Unit, vararg promotions: JobDetailPromotion): SingleExecuteChainTaskManager {
        return SingleExecuteChainTaskManager(
            promotions.map { it as ChainTask },
            taskCallback = { task ->
                task as JobDetailPromotion
                // キャンセル済みのときは何もしない
                if (chainTaskManager?.isCanceled == false) {
                    // A logged-out user sees no promotion UI. The task is only recorded as a view,
                    // without marking the job promoted, and no impression is logged.
                    if (!isLoggedIn()) {
                        recordPromotionShown(null)
                    } else {
                        // Branch order matters: a task that matches an earlier type check never
                        // reaches a later branch. The manual branches set currentPromotion so that
                        // hasActivePromotion and closeManualPromotion know a manual is open.
                        if (task is JobTorvanoDescriptionPromotion) {
                            currentPromotion = task
                            fragment?.baseActivity?.let {
                                holder.examinationButton?.let { anchor ->
                                    val manual = TorvanoDescriptionManualLayout.create(it, anchor)
                                    // If the activity or the anchor button is missing, no manual
                                    // is shown, but the task is still recorded just below.
                                    manualPresenter.show(manual)
                                }
                            }
                            recordPromotionShown(task)
                        } else if (task is JobShortMessagePromotion) {
                            currentPromotion = task
                            fragment?.let { fragment ->
                                fragment.baseActivity?.let {
                                    holder.applyWelcomeImage?.let { anchor ->
                                        val clip = fragment.resources.getDimensionPixelSize(R.dimen.manual_short_message_clipping_padding)
                                        val manual = ApplyWelcomeShortMessageManualLayout(it, anchor, R.layout.manual_detail_apply_welcome).apply {
                                            arrowRadius = 30
                                            clippingPadding = clip.toFloat()
                                            arrowEnd = ArrowPoint.BOTTOM
                                            arrowAngle = 45
                                        }
                                        manualPresenter.show(manual)
                                    }
                                }
                            }
                            recordPromotionShown(task)
                        } else if (task is BalloonPromotion) {
                            // A null parameter shows no balloon, yet the task is still recorded
                            // after this block.
                            task.parameter?.let { param ->
                                val speedApproachButton = holder.speedApproachBalloonText
                                val applyButton = holder.applicationBalloonText
                                when (task) {
                                    is JobFollowTorvanoPromotion -> {
                                        if (draftSaved) {
                                            holder.detailExamBalloonTextBottomLong?.let {
                                                showBalloon(it, param)
                                            }
                                        } else {
                                            holder.detailExamBalloonText?.let {
                                                showBalloon(it, param)
                                            }
                                        }
                                    }
                                    is JobSpeedApproachPromotion -> {
                                        speedApproachButton?.let {
                                            showBalloon(it, param)
                                        }
                                    }
                                    else -> {
                                        applyButton?.let { applicationBalloonText ->
                                            param.textResId?.let { applicationBalloonText.text = applicationBalloonText.context.getText(it) }
                                            showBalloon(applicationBalloonText, param)
                                        }
                                    }
                                }
                            }
                            recordPromotionShown(task)
                        } else if (task is JobAutoApplyWelcomePromotion) {
                            // This task only forwards to onPromotionDismissed. It is not recorded
                            // here and shows no UI of its own.
                            onPromotionDismissed()
                        } else if (task is JobFollowHasDraftEntryPromotion) {
                            val entry = task as JobFollowHasDraftEntryPromotion

                            // A dialog already present under the same tag is reused instead of
                            // adding a second one. The callback is rebound each time so that it
                            // acts on this task's entry.
                            fragment?.baseActivity?.let { activity ->
                                val dialog = dialogPresenter.findDialog(
                                        activity, ExaminationApplicationPromoDialogFragment::class.java, "EXAMINATION_APPLICATION_PROMOTION")
                                        ?: ExaminationApplicationPromoDialogFragment.newInstance(activity, null, true)

                                val callback = object : ExaminationApplicationPromoDialogFragment.Callback {
                                    override fun onInvocation(type: ExaminationApplicationPromoDialogFragment.INVOCATION_TYPE) {
                                        fragment?.context?.let { context ->
                                            val param = Bundle().apply { putString("page_name", pageName) }

                                            // Choices are matched by enum ordinal, so reordering
                                            // the enum constants changes which action runs. 0
                                            // starts the entry flow, 1 logs a close, and 2 logs a
                                            // removal and calls setWillNotApply for the job. Each
                                            // choice records the view and dismisses the dialog,
                                            // but only when a context exists.
                                            when (type.ordinal) {
                                                0 -> {
                                                    startEntry(entry.jobDetail, entry)
                                                    recordPromotionShown(entry)
                                                }

                                                1 -> {
                                                    try {
                                                        N_DETAIL.draftDialogCloseAction.track(context, param)
                                                    } catch (e: Exception) {
                                                    }
                                                    recordPromotionShown(entry)
                                                }

                                                2 -> {
                                                    try {
                                                        N_DETAIL.draftDialogRemoveAction.track(context, param)
                                                    } catch (e: Exception) {
                                                    }
                                                    viewJobUseCase.setWillNotApply(entry.job.jobId, true)
                                                    recordPromotionShown(entry)
                                                }
                                            }

                                            dialogPresenter.dismiss()
                                        }
                                    }
                                }

                                dialog.callback = callback
                                dialogPresenter.showDialog(activity, dialog, "EXAMINATION_APPLICATION_PROMOTION")
                            }
                        } else if (task is JobFollowEntryPromotion) {
                            val entry = task as JobFollowEntryPromotion

                            fragment?.baseActivity?.let { activity ->
                                val dialog = dialogPresenter.findDialog(activity, ApplicationPromoDialogFragment::class.java, "APPLICATION_PROMOTION")
                                        ?: ApplicationPromoDialogFragment.newInstance(activity, Bundle())

                                val callback = object : ApplicationPromoDialogFragment.Callback {
                                    override fun onInvocation(type: ApplicationPromoDialogFragment.INVOCATION_TYPE) {
                                        fragment?.context?.let { context ->
                                            val param = Bundle().apply { putString("page_name", pageName) }
                                            // Also matched by ordinal: 0 starts the entry flow, 1
                                            // opens the job detail and 2 logs a close. Each then
                                            // records the view and dismisses the dialog.
                                            when (type.ordinal) {
                                                0 -> {
                                                    startEntry(entry.jobDetail, entry)
                                                    recordPromotionShown(entry)
                                                }
                                                1 -> {
                                                    openJobDetail(entry.jobDetail)
                                                    recordPromotionShown(entry)
                                                }
                                                2 -> {
                                                    try {
                                                        N_DETAIL.dialogCloseAction.track(context, param)
                                                    } catch (e: Exception) {
                                                    }
                                                    recordPromotionShown(entry)
                                                }
                                            }
                                            dialogPresenter.dismiss()
                                        }
                                    }

                                    // Dismissing without a choice records nothing and logs
                                    // nothing.
                                    override fun onDismiss() {
                                    }
                                }

                                dialog.callback = callback
                                dialogPresenter.showDialog(activity, dialog, "APPLICATION_PROMOTION")
                            }
                        }
                        // Impression events run for each logged-in task that passed the cancel
                        // check, after its UI branch. They are keyed by task type and fire even
                        // when the anchor view was missing. Every call except SCLog.i is wrapped
                        // so that a failing event does not end the callback.
                        fragment?.let {
                            it.context?.let { context ->
                                val param = Bundle().apply { putString("page_name", pageName) }
                                if (task is JobTorvanoDescriptionPromotion) {
                                    try {
                                        MANUAL.kentoDialogAutoAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobSpeedApproachPromotion) {
                                    SCLog.i(context, N_DETAIL.speedApcvTooltipViewAction)
                                } else if (task is JobRecommendAdoptionPromotion) {
                                    try {
                                        N_DETAIL.recTooltipViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobFollowNoDraftEntryPromotion) {
                                    try {
                                        N_DETAIL.refmTooltipViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobFollowViewFormPromotion) {
                                    try {
                                        N_DETAIL.fmTooltipViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobFollowTorvanoPromotion) {
                                    try {
                                        N_DETAIL.ap104TooltipViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobFollowEntryPromotion) {
                                    try {
                                        N_DETAIL.dialogViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                } else if (task is JobFollowHasDraftEntryPromotion) {
                                    try {
                                        N_DETAIL.draftDialogViewAction.track(context, param)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            },
            onSuccess = {
                if (chainTaskManager?.isAllDone() == true) {
                    // Runs the finish action only when the manager reports every task done, not
                    // after each intermediate task.
                    onPromotionFinished()
                }
            },
            null
        )
    }

    /**
     * Forwards to balloonPresenter; hideBalloons uses it for each balloon view.
     */
    fun hideBalloon(view: View) {
        balloonPresenter.hide(view)
    }

    /**
     * Forwards to balloonPresenter; the balloon branch of the task callback uses it.
     */
    fun showBalloon(view: View, parameter: BalloonPromotion.Parameter) {
        balloonPresenter.show(view, parameter)
    }

    /**
     * Looks up the promotion anchor views once from the fragment's root view. It must be created
     * after that view exists, because view!! throws otherwise. A field is null when the layout
     * lacks that id, and callers then skip the matching UI.
     */
    class ViewHolder(fragment: Fragment) {
        /**
         * Typed as CenterBalloonView because the task callback replaces its text for generic
         * balloon tasks.
         */
        val applicationBalloonText: CenterBalloonView? = fragment.view!!.findViewById(R.id.application_balloon_text)
        val speedApproachBalloonText: View? = fragment.view!!.findViewById(R.id.speed_approach_balloon_text)
        val detailExamBalloonText: View? = fragment.view!!.findViewById<TextView>(R.id.detail_exam_balloon_text)
        val detailExamBalloonTextBottomLong: View? = fragment.view!!.findViewById(R.id.detail_exam_balloon_text_bottom_long)
        val examinationButton: View? = fragment.view!!.findViewById<ImageButton>(R.id.search_detail_float_action_examination_button)
        val applyWelcomeImage: View? = fragment.view!!.findViewById<ImageView>(R.id.apply_welcome_image_message)
    }

}
