/*
 * Groups the views of a draft job row with an inner CassetteEmphasisDeadlineItemHolder that
 * renders the deadline badge. The lateinit views are assigned from outside. Nothing here binds the
 * inner holder, so a caller has to call deadlineHolder.bindViews before showEmphasisDeadline.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import java.util.Date
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.ApplyWelcomeView
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * 締切強調のデリゲートクラス
 */
internal class DraftCassetteEmphasisDeadlineItemHolder :
    CassetteEmphasisDeadlineItemHolderDelegate {
    /**
     * Every lateinit field must be assigned before it is read, or Kotlin throws on access.
     */
    lateinit var container: View
    lateinit var companyName: TextView
    lateinit var settingName: TextView
    lateinit var emphasisDeadlineDaysLabel: TextView
    lateinit var exam: ImageView
    lateinit var applyWelcome: ApplyWelcomeView
    lateinit var applicationButton: TextView
    val deadlineHolder = CassetteEmphasisDeadlineItemHolder()

    /**
     * Needs container assigned first.
     */
    fun getContainerContext(): Context {
        return container.context
    }

    /**
     * Returns null until deadlineHolder.bindViews has run.
     */
    fun getDaysLayout() = deadlineHolder.getDaysLayout()

    /**
     * UIの設定
     *
     * @param context コンテキスト
     * @param date 公開終了日
     */
    override fun showEmphasisDeadline(context: Context, date: Date, @StringRes formatId: Int, maxDays: Int) {
        deadlineHolder.showEmphasisDeadline(context, date, formatId, maxDays)
    }

    internal class EntryJobClickListener(
        private val callback: EntryNListItemEventCallback,
        private val item: CommonNListJobEntry
    ) : View.OnClickListener {

        /**
         * Passes only the item, not the clicked view or a position.
         */
        override fun onClick(v: View) {
            callback.onEntryJobClick(item)
        }
    }
}
