/*
 * Feeds a RecyclerView from the mutable items list, using each item's ViewType ordinal as the view
 * type int and turning it back into a ViewType in onCreateViewHolder. Job cassette rows are drawn
 * and wired through a CommonNListItemHolder. Their click callbacks look up the job's index when
 * the tap happens and pass it, with the job, to the lambdas stored on the item. The adapter never
 * notifies itself, so whoever changes items must call the notify methods.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder
import jp.co.solnevan.rikunabinext.util.MastersUtil

class InterestedJobListAdapter(myActivity: CommonFragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = myActivity
    /**
     * Read from BaseFragmentActivity's class-level tapGuard, so this adapter shares tap state with
     * any other code that uses that field.
     */
    private val multipleTapGuard: MultipleTapGuard = BaseFragmentActivity.tapGuard
    val items = mutableListOf<InterestedJobListItem>()
    /**
     * Computed once from the login state at construction; a later change shows only if a caller
     * reassigns this and rebinds the rows.
     */
    var torvanoEnabled = MastersUtil.isMemberLoggedIn(myActivity)

    /**
     * The index counts job cassettes only, not adapter positions: for items [Title, Space,
     * Cassette(A), Cassette(B)], job B gives 1, not 3. TextUtils.equals treats two nulls as equal,
     * and -1 means no cassette matched.
     */
    fun indexOfJobId(jobId: String?): Int {
        return items
            .filterIsInstance<InterestedJobListItem.JobCassette>()
            .mapIndexed { index, item -> IndexedValue(index, item.job) }
            .find { (_, job) -> TextUtils.equals(job.jobId, jobId) }
            ?.index
            ?: -1
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context ?: context
        // Reverses getItemViewType: an int that matches no ordinal falls back to UNDEFINED, which
        // ends in the Empty holder.
        val vt = InterestedJobListItem.ViewType.values()
            .find { v ->
                v.ordinal == viewType
            }
            ?: InterestedJobListItem.ViewType.UNDEFINED

        val view = LayoutInflater.from(context).inflate(vt.layoutRes, parent, false)

        return when (vt) {
            InterestedJobListItem.ViewType.JOB_CASSETTE -> InterestedJobListViewHolder.JobCassette(view).apply {
                // itemHolder is lateinit and read in onBindViewHolder, so it has to be set here
                // before any bind.
                itemHolder = CommonNListItemHolder().also { it.findViews(view) }
            }
            InterestedJobListItem.ViewType.TITLE -> InterestedJobListViewHolder.Title(view)
            InterestedJobListItem.ViewType.SPACE -> InterestedJobListViewHolder.Space(view)
            else -> InterestedJobListViewHolder.Empty(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts depend on getItemViewType and onCreateViewHolder pairing each item subclass
        // with its holder subclass; a mismatch throws ClassCastException.
        val viewHolder = holder as InterestedJobListViewHolder
        when (val item = items[position]) {
            is InterestedJobListItem.JobCassette -> {
                val itemHolder = (viewHolder as InterestedJobListViewHolder.JobCassette).itemHolder
                val job = item.job
                val multipleTapGuard = this.multipleTapGuard
                val torvanoEnabled = this.torvanoEnabled

                itemHolder.bindPublishItem(job, torvanoEnabled)
                itemHolder.bindClickListeners(
                    job,
                    torvanoEnabled,
                    object : CommonNListItemEventCallback {
                        override fun onEntryClick(view: View?, job: CommonNListJobEntry?, jobType: Int) {
                            if (job != null) {
                                // The index is taken at click time, not bind time, so it follows
                                // later changes to items and is -1 if the job is gone.
                                item.doOnClickCassette(indexOfJobId(job.jobId), job)
                            }
                        }

                        override fun onEntryToggle(view: View?, job: CommonNListJobEntry?, jobType: Int, isInterested: Boolean) {
                            if (job != null) {
                                // When tryTap returns false, this toggle is dropped before it
                                // reaches doOnClickTorvano.
                                if (multipleTapGuard.tryTap().not()) return
                                item.doOnClickTorvano(indexOfJobId(job.jobId), job)
                            }
                        }
                    },
                    0,
                    multipleTapGuard
                )
            }
            is InterestedJobListItem.Space -> {
                val space = (viewHolder as InterestedJobListViewHolder.Space).space
                // Writes the item's height into the Space view's existing layout params.
                space.layoutParams.height = item.height
            }
            else -> {
            }
        }
    }
}
