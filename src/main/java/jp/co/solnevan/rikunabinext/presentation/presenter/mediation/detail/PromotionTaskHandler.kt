/*
 * Receives each task from the chain manager and displays it according to its promotion type. It
 * uses the presenter's manual layout for the Torvano description and short message, its balloon
 * for follow-Torvano, and an activity dialog for follow-entry. It then records the promotion and
 * logs a view event. All shared state lives on the presenter: holder views, the three display
 * presenters, callbackPresenter and promotionState. The follow-entry branch leaves recording to
 * FollowEntryCallbackHandler, which runs when a dialog button is pressed.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.mediation.detail.MediationApplicationPromoDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ApplicationPromoDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.view.manual.ApplyWelcomeShortMessageManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.TorvanoDescriptionManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualLayout
import jp.co.solnevan.rikunabinext.presentation.view.manual.arrow.ArrowPoint
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationFollowEntryPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationFollowTorvanoPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationTorvanoDescriptionPromotion
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationShortMessagePromotion
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class PromotionTaskHandler(private val presenter: MediationDetailPromotionPresenter) : (ChainTask) -> Unit {
    override fun invoke(task: ChainTask) {
        // Any ChainTask that is not a MediationDetailPromotion throws ClassCastException here.
        val promotion = task as MediationDetailPromotion
        when {
            // When promotions are hidden, the handler returns before the tracking block, so no
            // view event is logged.
            !presenter.delegate.isPromotionVisible -> {
                presenter.recordPromotion(null)
                return
            }
            promotion is MediationTorvanoDescriptionPromotion -> {
                val activity = presenter.getCommonFragmentActivity()
                if (activity != null) {
                    // 1. 気になる説明
                    val v = presenter.holder.buttonView
                    if (v != null) {
                        val layout = TorvanoDescriptionManualLayout.create(activity, v)
                        presenter.manualPromotionPresenter.showManual(layout)
                    }
                }
                // Runs even when no layout was shown because the activity or button was null. What
                // gets recorded depends on which promotion interface the task type implements.
                presenter.recordPromotion(promotion)
            }
            promotion is MediationShortMessagePromotion -> {
                val fragment = presenter.fragment
                if (fragment != null) {
                    // 2. 応募歓迎メッセージ
                    val activity = presenter.getCommonFragmentActivity()
                    if (activity != null) {
                        val v = presenter.holder.messageImageView
                        if (v != null) {
                            // The pixel size is read as an Int and converted, because
                            // setClippingPadding takes a Float.
                            val clippingPadding = fragment.resources
                                    .getDimensionPixelSize(R.dimen.manual_short_message_clipping_padding).toFloat()
                            val layout: ManualLayout = ApplyWelcomeShortMessageManualLayout(activity, v,
                                    R.layout.manual_detail_apply_welcome)
                            layout.setArrowRadius(30)
                            layout.setClippingPadding(clippingPadding)
                            layout.setArrowEnd(ArrowPoint.BOTTOM)
                            layout.setArrowAngle(45)
                            presenter.manualPromotionPresenter.showManual(layout)
                        }
                    }
                }
                presenter.recordPromotion(promotion)
            }
            promotion is MediationFollowTorvanoPromotion -> {
                // バルーン表示
                val view = presenter.holder.balloonView
                if (view != null) {
                    // Throws NullPointerException if the promotion carries no parameter.
                    presenter.balloonPromotionPresenter.showBalloon(view, promotion.parameter!!)
                }
                presenter.recordPromotion(promotion)
            }
            // Unlike the other branches, this one never calls recordPromotion. Recording waits for
            // the dialog callback.
            promotion is MediationFollowEntryPromotion -> {
                // ダイアログ表示
                val activity = presenter.getCommonFragmentActivity()
                if (activity != null) {
                    val fragment = presenter.fragment
                    if (fragment != null) {
                        // ダイアログを取得
                        var dialog: MediationApplicationPromoDialogFragment? = presenter.dialogPromotionPresenter.findDialog(activity, MediationApplicationPromoDialogFragment::class.java, "MediationApplicationPromoDialogFragment")
                        // Reuses a dialog already registered under the tag instead of creating a
                        // second one.
                        if (dialog == null) {
                            // 既存のダイアログがない場合は生成してbundleを渡す
                            val noFullscreen = !MastersUtil.isNotFullscreen(activity)
                            dialog = MediationApplicationPromoDialogFragment()
                            dialog.arguments = Bundle().apply {
                                putBoolean("keyStatusBar", noFullscreen)
                            }
                        }
                        // The instance is scoped to the activity, so any caller using the same
                        // activity gets the same callback presenter and LiveData.
                        val callbackPresenter = ViewModelProvider(activity).get(ApplicationPromoDialogCallbackPresenter::class.java)
                        val handler = FollowEntryCallbackHandler(presenter, fragment, promotion)
                        // Observing with the fragment's view lifecycle removes the observer when
                        // that view is destroyed.
                        callbackPresenter.callbackLiveData.observe(fragment.viewLifecycleOwner, Observer { handler(it) })
                        presenter.callbackPresenter = callbackPresenter
                        // This tag must match the one passed to findDialog above, or the reuse
                        // lookup will not find the shown dialog.
                        presenter.dialogPromotionPresenter.showDialog(activity, dialog, "MediationApplicationPromoDialogFragment")
                    }
                }
            }
        }
        // 表示したイベントトラッキング
        when {
            promotion is MediationTorvanoDescriptionPromotion -> {
                SCLog.i(presenter.getCommonFragmentActivity(), SCEvents.MANUAL.kentoDialogAutoAction)
            }
            promotion is MediationFollowTorvanoPromotion -> {
                SCLog.i(presenter.getCommonFragmentActivity(), SCEvents.MEDIATION_DETAIL.ragTooltipViewAction)
            }
            promotion is MediationFollowEntryPromotion -> {
                SCLog.i(presenter.getCommonFragmentActivity(), SCEvents.MEDIATION_DETAIL.ragDialogViewAction)
            }
        }
    }
}
