/*
 * Binds the shared list row with the deadline badge, which a constructor flag can switch off for
 * all rows. When the flag is on and the entry is not mediation, an end date switches the row from
 * its date views to the badge. An entry with no end date does the reverse.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import java.util.Date
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.parser.bindDeadlineText
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * 締切強調のデリゲートクラス
 */
internal class CommonCassetteEmphasisDeadlineItemHolder(private val enabled: Boolean) :
    CommonNListItemHolder(),
    CassetteEmphasisDeadlineItemHolderDelegate {
    private val deadlineHolder = CassetteEmphasisDeadlineItemHolder()

    /**
     * UIの設定
     *
     * @param context コンテキスト
     * @param date 公開終了日
     */
    override fun showEmphasisDeadline(context: Context, date: Date, @StringRes formatId: Int, maxDays: Int) {
        deadlineHolder.showEmphasisDeadline(context, date, formatId, maxDays)
    }

    override fun findViews(itemView: View) {
        super.findViews(itemView)

        deadlineHolder.bindViews(itemView)
    }

    override fun onItemBound(bean: CommonNListJobEntry, hasNavigation: Boolean) {
        // enabled false hides the badge for every entry, whatever its data.
        if (!enabled || PushPermission.run { bean.isMediation() }) {
            deadlineHolder.hide()
        } else {
            // Without an end date the deadline block is hidden and the date views are shown.
            bean.title.publishEndDate?.let { date ->
                dateElements.visibility = View.GONE
                dateDeadline.visibility = View.GONE

                deadlineHolder.getDaysLayout()?.visibility = View.VISIBLE

                // Called without thresholdDays, so the function's default threshold applies,
                // unlike the Int.MAX_VALUE the entry row passes.
                bindDeadlineText(context, date)

                val newArrival = bean.isNewArrival
                deadlineHolder.setNewIconVisible(newArrival)
            } ?: run {
                // Reached only when the date is null: the let block ends with a Unit call, so it
                // never yields null to the elvis.
                deadlineHolder.hide()
                dateElements.visibility = View.VISIBLE
                dateDeadline.visibility = View.VISIBLE
            }
        }
    }
}
