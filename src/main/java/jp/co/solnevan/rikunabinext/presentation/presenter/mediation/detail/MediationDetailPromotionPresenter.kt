/*
 * Drives the promotions shown on a mediation job detail screen. start builds a
 * SingleExecuteChainTaskManager over four promotion tasks. PromotionTaskHandler displays each task
 * through the balloon, dialog or manual presenter and calls recordPromotion.
 * ChainCompletionCallback runs StartPromotionCallback once every task is done. dismissPromotions
 * and acceptPromotions tear everything down and cancel the chain. viewJobUseCase and holder are
 * lateinit, so they must be assigned before start, recordPromotion or the teardown methods run;
 * otherwise Kotlin throws UninitializedPropertyAccessException. The event-delegate interface is
 * implemented by forwarding to delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotion
import jp.co.solnevan.rikunabinext.presentation.presenter.ManualPromotionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ApplicationPromoDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationFollowEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationFollowTorvanoPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationShortMessagePromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationTorvanoDescriptionPromotion
import jp.co.solnevan.rikunabinext.util.chain.task.SingleExecuteChainTaskManager

/**
 * 掲載求人詳細 - プロモーションPresenter
 *
 */
class MediationDetailPromotionPresenter(
        val delegate: MediationDetailPromotionEventDelegate
) : MediationDetailPromotionEventDelegate by delegate {
    /** 求人閲覧UseCase */
    lateinit var viewJobUseCase: ViewJobUseCase

    /** チェーンタスクマネージャー */
    var chainTaskManager: SingleExecuteChainTaskManager? = null

    /** プロモコールバックPresenter */
    var callbackPresenter: ApplicationPromoDialogCallbackPresenter? = null

    /**
     * バルーンPresenter
     */
    val balloonPromotionPresenter = BalloonPromotionPresenter()

    /**
     * ダイアログPresenter
     */
    val dialogPromotionPresenter = DialogPromotionPresenter()

    /**
     * 手動で表示するマニュアルPresenter
     */
    val manualPromotionPresenter = ManualPromotionPresenter()

    /**
     * ViewHolder
     */
    lateinit var holder: ViewHolder

    /**
     * The promotion last recorded as shown; cleared when the promotions are dismissed or accepted.
     */
    class PromotionState {
        var showingPromotion: MediationDetailPromotion? = null
    }

    /**
     * One instance lives for the presenter's lifetime. Only its field is reassigned, by
     * recordPromotion and by the two teardown methods.
     */
    val promotionState = PromotionState()

    /**
     * Runs the detail promotions for the job in order: the Torvano description, the short
     * message, the follow-entry dialog and the follow-Torvano balloon. Nothing starts without an
     * activity or a view record for the job.
     */
    fun start(jobId: String, response: MediationJobDetailResponse) {
        // Returns before touching the chain when there is no activity or no job record, so a
        // running chain from an earlier start keeps going.
        val context = getCommonFragmentActivity()?.applicationContext ?: return
        val job = viewJobUseCase.findOrCreate(jobId) ?: return
        // Cancels any previous chain before replacing it, so a repeated start does not leave two
        // chains delivering tasks.
        chainTaskManager?.cancel()
        // The list order sets the order in which the manager hands tasks to PromotionTaskHandler.
        chainTaskManager = SingleExecuteChainTaskManager(
                arrayListOf(
                        MediationTorvanoDescriptionPromotion(context, response, job),
                        MediationShortMessagePromotion(context, response, job),
                        MediationFollowEntryPromotion(context, response, job),
                        MediationFollowTorvanoPromotion(context, response, job)
                ),
                PromotionTaskHandler(this),
                ChainCompletionCallback(this, StartPromotionCallback(this))
        )
        chainTaskManager?.start()
    }

    /**
     * 実行中のプロモーションを終了します。
     */
    fun dismissPromotions() {
        // The Boolean result is ignored. The call is made for its side effect of dismissing any
        // manual promotion.
        isManualPromotionActive()
        promotionState.showingPromotion = null
        // バルーンプロモーションを終了
        val balloonView = holder.balloonView
        // findViewById may return null when the layout lacks the balloon view, so the hide is
        // skipped in that case.
        if (balloonView != null) {
            balloonPromotionPresenter.hideBalloon(balloonView)
        }

        // ダイアログプロモーションを終了
        if (dialogPromotionPresenter.dialog != null) {
            // Dismisses the dialog and resets the shared callback presenter together, the same
            // pair of steps FollowEntryCallbackHandler runs after a button press.
            dialogPromotionPresenter.dismiss()
            callbackPresenter?.reset()
        }

        // タスクを終了
        chainTaskManager?.cancel()
    }

    /**
     * 実行中のプロモーションを受け入れます。
     */
    fun acceptPromotions() {
        // Like dismissPromotions, this first closes any manual promotion and clears the showing
        // promotion.
        isManualPromotionActive()
        promotionState.showingPromotion = null

        // バルーンプロモーションを受け入れる
        val balloonView = holder.balloonView
        if (balloonView != null) {
            // Accepting a balloon means clicking it, but only while it is visible. A hidden
            // balloon yields null, so its click listener is not fired.
            if (balloonView.visibility == View.VISIBLE) {
                balloonView
            } else {
                null
            }?.performClick()
        }

        // ダイアログプロモーションを受け入れる
        if (dialogPromotionPresenter.dialog != null) {
            // Accepting a dialog performs no button action. It only closes the dialog, exactly as
            // dismissPromotions does.
            dialogPromotionPresenter.dismiss()
            callbackPresenter?.reset()
        }

        // タスクを終了
        chainTaskManager?.cancel()
    }

    /**
     * 手動で表示しているプロモーションが表示中かを確認します。
     *
     * @return 表示中の場合はtrue、それ以外の場合はfalse
     */
    fun isManualPromotionActive(): Boolean {
        // Returns whatever dismissManual reports, so asking the question also closes the manual
        // promotion.
        return manualPromotionPresenter.dismissManual()
    }

    /**
     * 求人閲覧マスター更新
     *
     * @param promotion 掲載求人詳細 - プロモーション
     */
    fun recordPromotion(promotion: MediationDetailPromotion?) {
        // Only BalloonPromotion and DialogPromotion are marked as promoted; they and a
        // ManualPromotion become the showing promotion. For null or any other type, nothing is
        // recorded. The is-check already rules out null, so the !! cannot throw.
        when (promotion) {
            is BalloonPromotion, is DialogPromotion -> {
                promotionState.showingPromotion = promotion
                // The job id is taken from the promotion itself, not from the id passed to start.
                viewJobUseCase.markPromoted(promotion!!.job.jobId)
            }
            is ManualPromotion -> {
                // A manual promotion becomes the showing promotion, but the job is not marked as
                // promoted.
                promotionState.showingPromotion = promotion
            }
        }
    }

    /**
     * ViewHolder
     *
     * @param fragment 掲載求人詳細Fragment
     */
    class ViewHolder(fragment: Fragment) {
        /** バルーン表示用のTextView */
        val balloonView = fragment.view!!.findViewById<TextView>(R.id.job_detail_torvano_balloon)
        /** 気になるボタン */
        val buttonView = fragment.view!!.findViewById<ImageButton>(R.id.job_detail_torvano_button)
        /** 応募歓迎メッセージ画像 */
        val messageImageView = fragment.view!!.findViewById<ImageView>(R.id.apply_welcome_image_message)
    }
}
