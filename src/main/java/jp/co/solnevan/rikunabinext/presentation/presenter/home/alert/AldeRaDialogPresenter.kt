/*
 * Drives the home alert dialog's view from a root view, a drawer rectangle and an event delegate.
 * The class implements AldeRaDialogEventDelegate by forwarding every call to that same delegate.
 * Its ViewHolder places a spotter image over the drawer rectangle and sends taps on the root to
 * the delegate's refresh. Item builders return lambdas that call one delegate callback each when
 * invoked.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.ui.home.HomeNotificationInfoEntity
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister

class AldeRaDialogPresenter(
    view: View,
    drawerContentsRect: Rect,
    private val delegate: AldeRaDialogEventDelegate
) : AldeRaDialogEventDelegate by delegate {

    private fun createTriple(
        priority: Int,
        key: ItemKey,
        message: String = ""
    ) = Triple(priority, key, message)

    /**
     * The spotter starts a quarter of the rect's height above its bottom, at the rect's left edge
     * and width. For example, top 100 and bottom 500 give a margin top of 500 - 100 = 400.
     */
    inner class ViewHolder(private val rootView: View, rect: Rect) {
        init {
            with(rootView.findViewById<ImageView>(R.id.dialog_home_alert_spotter)) {
                val spotterHScale = 0.25
                // The cast throws unless the spotter's parent supplies MarginLayoutParams.
                val args = layoutParams as ViewGroup.MarginLayoutParams
                val spotterTop =
                    rect.bottom - ((rect.bottom - rect.top) * spotterHScale).toInt()
                args.setMargins(rect.left, spotterTop, 0, 0)
                args.width = rect.width()
                // Assigning the params back to the view makes it lay out again with the new
                // margins and width.
                layoutParams = args
            }

            rootView.setOnClickListener { this@AldeRaDialogPresenter.delegate.refresh() }
        }

        val notificationList: RecyclerView? =
            rootView.findViewById(R.id.dialog_home_alert_notifications)
        val emptyView: TextView? = rootView.findViewById(R.id.dialog_home_alert_empty)
        val progressBar: ProgressBar? = rootView.findViewById(R.id.dialog_home_alert_progress)
    }

    /**
     * Orders triples by priority ascending, then by key. Ties are broken by message descending, so
     * (1, k, "b") sorts before (1, k, "a").
     */
    object SortInfoComparator : Comparator<Triple<Int, ItemKey, String>> {
        override fun compare(
            p0: Triple<Int, ItemKey, String>,
            p1: Triple<Int, ItemKey, String>
        ): Int {
            var result = p0.first.compareTo(p1.first)
            if (result != 0) return result

            result = p0.second.compareTo(p1.second)
            if (result != 0) return result

            return p1.third.compareTo(p0.third)
        }
    }

    private val viewHolder = ViewHolder(view, drawerContentsRect)

    // 日付からの経過日数を返す
    private val IsGalvanixEnableCase: (Long) -> Int = { proposalMessageDate: Long ->
        SearchResultHopeRegister.getDaysSince(Date(proposalMessageDate))
    }

    /**
     * Returns 0 when the date is 0L or any member id is missing from countRegisterIds. An empty
     * memberIds passes containsAll, so only the date is checked. A 0 result renders as "today" in
     * formatRecentTime.
     */
    private fun computeElapsedDays(
        memberIds: List<String>,
        countRegisterIds: List<String>,
        proposalMessageDate: Long
    ): Int {
        if (proposalMessageDate != 0L && countRegisterIds.containsAll(memberIds)) {
            return SearchResultHopeRegister.getDaysSince(Date(proposalMessageDate))
        }

        return 0
    }

    /**
     * Day 0 gives today, 1 to 30 give a day count, and 31 to 179 give whole months (45 / 30 = 1).
     * 180 and above give the over string. Negative days take the day branch.
     */
    private fun formatRecentTime(context: Context, day: Int): String = context.let {
        return when {
            day == 0 -> it.getString(R.string.home_alert_dialog_time_today)
            day < 31 -> it.getString(R.string.home_alert_dialog_time_day, day)
            day < 180 -> it.getString(R.string.home_alert_dialog_time_month, day / 30)
            else -> it.getString(R.string.home_alert_dialog_time_over)
        }
    }

    /**
     * Nothing runs until the caller invokes the lambda. It then passes the entity's url and id to
     * showMessage.
     */
    private fun createNotificationItem(entity: HomeNotificationInfoEntity): () -> Unit = {
        showMessage(entity.url, entity.id)
    }

    /**
     * Each builder from here returns a lambda that calls exactly one delegate callback. The call
     * happens at invocation, not at creation.
     */
    private fun createDeadlineDraftItem(): () -> Unit = {
        delegate.onDismiss2()
    }

    private fun createDeadlineTorvanoItem(): () -> Unit = {
        delegate.onNegativeClick()
    }

    private fun createInterviewCommitmentItem(): () -> Unit = {
        delegate.onPositiveClick()
    }

    private fun createGalvaNixItem(): () -> Unit = {
        delegate.onDismissAlert()
    }

    private fun createScheduleTodayItem(): () -> Unit = {
        delegate.onResume()
    }

    private fun createScheduleTomorrowItem(): () -> Unit = {
        delegate.onRetry()
    }

    private fun createWelcomeApplyItem(): () -> Unit = {
        delegate.onNeutralClick()
    }

    /**
     * Views absent from the layout are skipped by the safe calls. A null message leaves the empty
     * view without text.
     */
    private fun showEmptyMessage(message: String?) {
        viewHolder.emptyView?.let {
            it.text = message
            it.visibility = View.VISIBLE
        }
        viewHolder.notificationList?.visibility = View.GONE
        viewHolder.progressBar?.visibility = View.GONE
    }

}
