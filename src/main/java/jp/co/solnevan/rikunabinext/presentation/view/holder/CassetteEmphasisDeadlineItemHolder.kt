/*
 * Decides how an item's deadline badge looks from the whole days left until a Date, and drives
 * four views found in bindViews. Call bindViews with the item view first. showEmphasisDeadline and
 * hide read the lateinit views and fail before that, while the getters return null instead. The
 * day count from daysUntil picks one of four looks: fixed wording for today, tomorrow or over, a
 * formatted count, or a hidden block.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

/**
 * 締切強調のデリゲートクラス
 */
internal class CassetteEmphasisDeadlineItemHolder : CassetteEmphasisDeadlineItemHolderDelegate {
    /**
     * Outer container of the badge; every branch of showEmphasisDeadline sets it visible or gone,
     * and so does hide.
     */
    private lateinit var elements: View
    private lateinit var daysLayout: View
    private lateinit var days: TextView
    private lateinit var wording: TextView
    /**
     * Nullable because the layout may lack this id, so every use goes through a safe call and
     * showEmphasisDeadline never touches it.
     */
    private var newIcon: View? = null

    /**
     * UIの設定
     *
     * @param context コンテキスト
     * @param date 公開終了日
     */
    override fun showEmphasisDeadline(context: Context, date: Date, @StringRes formatId: Int, maxDays: Int) {
        // This local days shadows the days TextView field, which is why the count is written
        // through this.days below.
        val days = daysUntil(date)
        when (days) {
            0 -> {
                elements.visibility = View.VISIBLE

                daysLayout.visibility = View.GONE
                wording.visibility = View.VISIBLE
                wording.setText(R.string.deadline_wording_today)
                wording.setTextColor(ContextCompat.getColor(context, R.color.warning))
            }
            1 -> {
                elements.visibility = View.VISIBLE

                daysLayout.visibility = View.GONE
                wording.visibility = View.VISIBLE
                wording.setText(R.string.deadline_wording_tomorrow)
                wording.setTextColor(ContextCompat.getColor(context, R.color.warning))
            }
            -1 -> {
                elements.visibility = View.VISIBLE

                daysLayout.visibility = View.GONE
                wording.visibility = View.VISIBLE
                wording.setText(R.string.deadline_wording_over)
                wording.setTextColor(ContextCompat.getColor(context, R.color.text_disable))
            }
            else -> {
                // Counts other than 0, 1 and -1 come here: with maxDays 7, a count of 5 shows the
                // formatted count and a count of 10 hides the whole block.
                if (days <= maxDays) {
                    elements.visibility = View.VISIBLE

                    daysLayout.visibility = View.VISIBLE
                    wording.visibility = View.GONE

                    // formatId must take one integer argument; the text color is left as it was,
                    // so a caller that wants a color sets it itself.
                    this.days.text = context.getString(formatId, days)
                } else {
                    elements.visibility = View.GONE

                    daysLayout.visibility = View.GONE
                    wording.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Must run before showEmphasisDeadline or hide; calling it again rebinds every field to
     * another item view.
     */
    fun bindViews(view: View) {
        elements = view.findViewById(R.id.rcm_emphasis_deadline_elements)
        daysLayout = view.findViewById(R.id.rcm_emphasis_deadline_days_layout)
        days = view.findViewById(R.id.rcm_emphasis_deadline_days)
        wording = view.findViewById(R.id.rcm_emphasis_deadline_wording)
        newIcon = view.findViewById(R.id.rcm_emphasis_deadline_new_icon)
    }

    fun setNewIconVisible(isVisible: Boolean) {
        newIcon?.let {
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Public so callers get the same day count as showEmphasisDeadline, for example to pick a text
     * color.
     */
    fun daysUntil(date: Date): Int {
        return SearchResultHopeRegister.getDaysUntilEndOfDay(date)
    }

    /**
     * Returns null instead of throwing when bindViews has not run; getWordingView and
     * getDaysLayout follow the same rule.
     */
    fun getDays(): TextView? {
        return if (::days.isInitialized) days else null
    }

    fun getWordingView(): TextView? {
        return if (::wording.isInitialized) wording else null
    }

    fun getDaysLayout(): View? {
        return if (::daysLayout.isInitialized) daysLayout else null
    }

    /**
     * Unlike showEmphasisDeadline, this also hides the new-arrival icon.
     */
    fun hide() {
        elements.visibility = View.GONE
        daysLayout.visibility = View.GONE
        wording.visibility = View.GONE
        newIcon?.visibility = View.GONE
    }
}
