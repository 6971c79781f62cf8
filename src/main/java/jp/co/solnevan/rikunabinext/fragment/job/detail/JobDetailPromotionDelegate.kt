/*
 * Connects the apply-promotion presenter to DetailFragment. Most methods forward a query or an
 * action to the fragment. onPromotionAction also logs analytics for the chosen promotion before
 * telling the fragment to finish it.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPromotionEventDelegate
import jp.co.solnevan.rikunabinext.util.FromLaunchType
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobDetailPromotion
import jp.co.solnevan.rikunabinext.util.chain.job.detail.JobFollowHasDraftEntryPromotion
import jp.co.solnevan.rikunabinext.util.extension.findFromLaunchType
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents

/**
 * 求人詳細の応募促進の各イベントを処理するDelegate
 */
class JobDetailPromotionDelegate(val fragment: DetailFragment) : JobDetailPromotionEventDelegate {

    @NonNull
    override fun getFragment(): CommonFragment {
        return fragment
    }

    /**
     * A missing DETAIL_FROM argument falls back to "", so the method returns false.
     */
    override fun isFromDraftList(): Boolean {
        // 下書き一覧から来たかを確認
        return TextUtils.equals("DraftList", DetailFragment.StringArgument.DETAIL_FROM.getStringOrDefault(fragment.arguments, ""))
    }

    /**
     * Compares by identity with the enum constant, which is valid for enum values.
     */
    override fun isFromPushPusna(): Boolean {
        return fragment.findFromLaunchType() === FromLaunchType.PUSH_PUSNA
    }

    @NonNull
    override fun getPageName(): String {
        return fragment.pageName
    }

    override fun isParentSameType(): Boolean {
        return fragment.isParentSameType()
    }

    /**
     * vo is not read; the action always turns the favourite state on for the fragment's current
     * job.
     */
    override fun addExamination(@NonNull vo: JobDetailResponse) {
        fragment.toggleExamination(true)
    }

    override fun openApplyWelcomeDialog() {
        fragment.showApplyWelcomeDialogFragment()
    }

    override fun onPromotionAction(@NonNull vo: JobDetailResponse, @NonNull event: JobDetailPromotion) {
        // Without an application context the method returns at once: no event is tracked and
        // finishPromotion is not called.
        val context = fragment.getApplicationContext() ?: return
        val screenName = Bundle()
        screenName.putString("page_name", fragment.pageName)
        // The remaining-items figure is sent only for logged-in members.
        if (MastersUtil.isMemberLoggedIn(context)) {
            screenName.putString("entry_remaining_items", fragment.remainingItemsFormatter.format(vo))
        }
        // entry_remaining_days is omitted when remainingDays is null.
        fragment.remainingDays?. also {
            screenName.putString("entry_remaining_days", it)
        }
        // Draft-entry promotions use the draft dialog event. All other promotions use the general
        // dialog event and also send the Repro event.
        if (event is JobFollowHasDraftEntryPromotion) {
            val dialog = SCEvents.N_DETAIL.draftDialogToAppFormAction
            // Tracking failures are swallowed, so finishPromotion still runs.
            try {
                dialog.track(context, screenName)
            } catch (e: Exception) {
                // do nothing
            }
        }
        else {
            val dialog = SCEvents.N_DETAIL.dialogToAppFormAction
            try {
                dialog.track(context, screenName)
            } catch (e: Exception) {
                // do nothing
            }
            Repro.track("ApplyButtonPromotionDialog") // Repro
        }
        // Runs on every path that gets past the context check.
        fragment.finishPromotion()
    }
}
