package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import android.os.Bundle

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ApplicationPromoDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.util.chain.mediation.detail.MediationFollowEntryPromotion
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * 気になる・エントリ促進ダイアログ呼び出しハンドラ
 *
 */
class FollowEntryCallbackHandler(
    val presenter: MediationDetailPromotionPresenter,
    fragment: Fragment,
    private val promotion: MediationFollowEntryPromotion
) : (ApplicationPromoDialogCallbackPresenter.CallbackType) -> Unit {

    /**
     * ダイアログ処理
     */
    override fun invoke(type: ApplicationPromoDialogCallbackPresenter.CallbackType) {
        // with(promotion) supplies jobDetail and getJob. run on the presenter supplies delegate,
        // dialogPromotionPresenter, callbackPresenter and recordPromotion.
        with(promotion) {
            presenter.run {
                when (type) {
                    // The apply button opens the entry form, which the host does in onPromotionShown.
                    ApplicationPromoDialogCallbackPresenter.CallbackType.APPLICATION -> {
                        SCLog.i(presenter.getCommonFragmentActivity(), SCEvents.MEDIATION_DETAIL.ragDialogToApplyFormAction)
                        delegate.onPromotionShown(jobDetail)
                    }

                    // The examination button adds the job to the considered list.
                    ApplicationPromoDialogCallbackPresenter.CallbackType.EXAMINATION -> {
                        // イベントログ出力
                        val bundle = Bundle()
                        bundle.putString("id", getJob()?.jobId)
                        val activity = presenter.getCommonFragmentActivity()
                        // A tracking failure is swallowed so that onPromotionClick still runs.
                        try {
                            SCEvents.MEDIATION_DETAIL.ragDialogKentoAddAction.track(activity, bundle)
                        } catch (ignore: Exception) {
                            // ログ送信の失敗は無視する
                        }
                        delegate.onPromotionClick(jobDetail)
                    }

                    else -> return
                }
                // Reached only for APPLICATION or EXAMINATION. Other types return early, leaving the dialog
                // open and the promotion unrecorded.
                dialogPromotionPresenter.dismiss()
                callbackPresenter?.reset()
                recordPromotion(promotion)
            }
        }
    }
}
