/*
 * Builds tracking ids and the remaining-items label for the apply button from a job detail
 * response. It keeps optional references to the floating action views. Calls in
 * EntryButtonEventDelegate are forwarded to the wrapped delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.abtest.pattern.EntryRemainingItemsZeroPattern
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse

internal class EntryButtonPresenter(private val delegate: EntryButtonEventDelegate) : EntryButtonEventDelegate by delegate {

    var viewHolder: ViewHolder? = null

    /**
     * The count is used as raw text. For example, "3" gives "fm_fmnumber_3", and a null or empty
     * value gives "fm_fmnumber_null".
     */
    internal fun buildFmTrackingId(jobDetail: JobDetailResponse): String = if (!TextUtils.isEmpty(jobDetail.remainingItemCount)) {
        "fm_fmnumber_${jobDetail.remainingItemCount}"
    } else {
        "fm_fmnumber_null"
    }

    /**
     * Same rule with the "ap_" prefix. For example, "2" gives "ap_fmnumber_2".
     */
    internal fun buildApTrackingId(jobDetail: JobDetailResponse): String = if (!TextUtils.isEmpty(jobDetail.remainingItemCount)) {
        "ap_fmnumber_${jobDetail.remainingItemCount}"
    } else {
        "ap_fmnumber_null"
    }

    fun updateRemainingItems(context: Context, textView: TextView?, response: JobDetailResponse) {
        // A null or non-numeric count becomes null, so it falls through to the branch that hides
        // the label.
        val remainingItemCount = response.remainingItemCount?.toIntOrNull()
        when {
            // A count of zero is handled by the strategy that EntryRemainingItemsZeroPattern
            // resolves for this context.
            remainingItemCount == 0 -> EntryRemainingItemsZeroPattern.resolveStrategy(context).applyToView(textView)
            // Counts from 1 to 4 show the formatted label, for example with 2. Counts of 5 or
            // more, or negative counts, hide the label.
            remainingItemCount in 1..4 -> {
                textView?.text = context.getString(R.string.detail_action_application_label_with_remaining_items, remainingItemCount)
                textView?.visibility = View.VISIBLE
            }
            else -> textView?.visibility = View.GONE
        }
    }

    /**
     * Every lookup is nullable, so a layout without one of these ids leaves that field null
     * instead of failing.
     */
    class ViewHolder(view: View) {
        val remainingItemsButton: View? = view.findViewById(R.id.search_detail_float_action_application_button_with_remaining_items)

        val remainingItemsText: TextView? = view.findViewById(R.id.search_detail_float_action_remaining_items_text)

        val appliedText: View? = view.findViewById(R.id.search_detail_float_action_applied_text)

        val remainingItemsTopLabel: TextView? = view.findViewById(R.id.search_detail_float_action_remaining_items_text_top_label)

        val remainingItemsTopLabelMargin: View? = view.findViewById(R.id.search_detail_float_action_remaining_items_text_top_label_margin)

        val buttonsBackground: View? = view.findViewById(R.id.search_detail_action_buttons_background)

        val buttonsBackgroundMargin: View? = view.findViewById(R.id.search_detail_action_buttons_background_margin)
    }
}
