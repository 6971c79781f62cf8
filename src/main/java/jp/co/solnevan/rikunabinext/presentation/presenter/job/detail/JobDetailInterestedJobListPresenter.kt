/*
 * Binds a RecyclerView of job cassettes inside a container view and keeps its rows and flag in
 * step with the caller. attach() must run first: it sets the lateinit callbacks and adapter that
 * setJobs() and setFlag() use, and calling them earlier throws. The list's visibility gates every
 * update: an empty job list hides it, and while it isn't VISIBLE the other methods leave the
 * adapter alone or return false.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.InterestedJobListAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.InterestedJobListItem
import jp.co.solnevan.rikunabinext.util.SPUtil

class JobDetailInterestedJobListPresenter {

    /**
     * Stays null until attach() runs, so every visibility check reads as not visible before then.
     */
    var interestedJobListLayout: RecyclerView? = null

    lateinit var interestedJobListAdapter: InterestedJobListAdapter

    lateinit var doOnClickCassette: (index: Int, job: CommonNListJobEntry) -> Unit

    lateinit var doOnClickTorvano: (index: Int, job: CommonNListJobEntry) -> Unit

    fun attach(
        myActivity: CommonFragmentActivity,
        containerView: View,
        doOnClickCassette: (index: Int, job: CommonNListJobEntry) -> Unit,
        doOnClickTorvano: (index: Int, job: CommonNListJobEntry) -> Unit
    ) {
        this.doOnClickCassette = doOnClickCassette
        this.doOnClickTorvano = doOnClickTorvano

        interestedJobListAdapter = InterestedJobListAdapter(myActivity)

        val recyclerView =
            containerView.findViewById<RecyclerView>(R.id.interested_jobs_recycler)
        recyclerView.adapter = interestedJobListAdapter
        recyclerView.layoutManager = LinearLayoutManager(myActivity)

        interestedJobListLayout = recyclerView
    }

    fun isLayoutVisible(): Boolean =
        interestedJobListLayout?.visibility == View.VISIBLE

    fun hide() {
        interestedJobListLayout?.visibility = View.GONE
    }

    fun setJobs(jobs: List<CommonNListJobEntry>) {
        if (jobs.isEmpty()) {
            hide()
            return
        }

        // This class never sets the list back to VISIBLE, so after hide() later job lists are
        // dropped.
        if (!isLayoutVisible()) return

        interestedJobListAdapter.apply {
            val items = mutableListOf<InterestedJobListItem>()

            // Rows are a Title, then one JobCassette per job, then a bottom Space, so three jobs
            // give five items.
            items.add(InterestedJobListItem.Title())

            jobs.mapTo(items) {
                InterestedJobListItem.JobCassette(
                    job = it,
                    doOnClickCassette = doOnClickCassette,
                    doOnClickTorvano = doOnClickTorvano
                )
            }

            // 末尾の余白
            items.add(InterestedJobListItem.Space(SPUtil.PushPermission.dpToPx(20)))

            // The adapter's list is replaced wholesale and redrawn with no per-row diff.
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }
    }

    fun setFlag(flag: Boolean) {
        if (!isLayoutVisible()) return

        interestedJobListAdapter.apply {
            this.torvanoEnabled = flag
            notifyDataSetChanged()
        }
    }

    fun isViewVisibleInLayout(view: View): Boolean {
        if (!isLayoutVisible()) {
            return false
        }

        // Non-null here, because isLayoutVisible() returns true only once the field is set.
        val layout = interestedJobListLayout!!

        val rect = Rect()
        view.getHitRect(rect)

        val layoutRect = Rect()
        if (!layout.getLocalVisibleRect(layoutRect)) {
            return false
        }

        // getHitRect() gives the view's bounds in its parent's coordinates, and any overlap
        // counts: a shown area of 0..600 and a view at 550..800 give true.
        return Rect.intersects(layoutRect, rect)
    }
}
