/*
 * Binds a job list row that adds the deadline badge and an application button to the shared list
 * row. findViews must run first: it binds the inner CassetteEmphasisDeadlineItemHolder to the same
 * row view and finds the button. onItemBound then decides, per entry, between hiding the badge,
 * falling back to the date views, or showing the badge with a colored day count. The button is
 * decided separately after that, for every entry.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.parser.bindDeadlineText
import jp.co.solnevan.rikunabinext.data.store.api.parser.getApplicationButtonLabelRes
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

/**
 * 締切強調のデリゲートクラス
 */
internal class CassetteEmphasisDeadlineWithEntryItemHolder :
    CommonNListItemHolder(),
    CassetteEmphasisDeadlineItemHolderDelegate {
    /**
     * Owns the badge views; this class forwards to it rather than holding them itself.
     */
    private val deadlineHolder = CassetteEmphasisDeadlineItemHolder()
    lateinit var applicationButton: TextView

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

        applicationButton = itemView.findViewById(R.id.n_action_application_button)
    }

    override fun onItemBound(bean: CommonNListJobEntry, hasNavigation: Boolean) {
        if (PushPermission.run { bean.isMediation() }) {
            deadlineHolder.hide()
        } else {
            // Without an end date the deadline block is hidden and the date views are shown.
            run deadline@{
            // return@deadline leaves only the labeled run, so the application button logic below
            // still runs for entries without an end date.
            val date = bean.title.publishEndDate ?: run {
                deadlineHolder.hide()
                dateElements.visibility = View.VISIBLE
                dateDeadline.visibility = View.VISIBLE
                return@deadline
            }
            dateElements.visibility = View.GONE
            dateDeadline.visibility = View.GONE

            // Made visible before bindDeadlineText, which this row calls with Int.MAX_VALUE as its
            // threshold.
            deadlineHolder.getDaysLayout()?.visibility = View.VISIBLE

            bindDeadlineText(context, date, thresholdDays = Int.MAX_VALUE)

            // 残り日数の文字色設定
            deadlineHolder.getDaysLayout()?.takeIf { it.visibility == View.VISIBLE }?.let {
                // Visibility is read after bindDeadlineText, so the recoloring only happens when
                // the layout is still visible at that point.
                val daysCount = deadlineHolder.daysUntil(date)
                deadlineHolder.getDays()?.let {
                    val daysTextColor: Int = when {
                        // Seven days or fewer, including zero and negative counts, use the warning
                        // color: a count of 7 gives warning and 8 gives the primary text color.
                        daysCount <= 7 -> {
                            ContextCompat.getColor(context, R.color.warning)
                        }
                        else -> ContextCompat.getColor(context, R.color.text_primary)
                    }
                    it.setTextColor(daysTextColor)
                }
            }

            val newArrival = bean.isNewArrival
            deadlineHolder.setNewIconVisible(newArrival)
            }
        }

        // isEmpty also treats a null URL as empty; any one of the three conditions hides the
        // button.
        if (TextUtils.isEmpty(bean.applicationFormUrl) || bean.isEntered || !hasNavigation) {
            // 再エントリー不可もしくはエントリー済み
            applicationButton.visibility = View.GONE
        } else {
            applicationButton.visibility = View.VISIBLE
            // Mediation entries keep their deadline badge hidden but still get the button, with a
            // mediation-specific label.
            if (PushPermission.run { bean.isMediation() }) {
                applicationButton.setText(R.string.exam_action_mediation_application_label)
            } else {
                applicationButton.setText(context.getApplicationButtonLabelRes())
            }
        }
    }

    internal class EntryJobClickListener(
        private val callback: EntryNListItemEventCallback?,
        private val item: CommonNListJobEntry
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A null callback makes the click do nothing.
            callback?.onEntryJobClick(item)
        }
    }
}
