/*
 * Shows job search results as a list of cassette views, one per CommonNListJobEntry in jobList.
 * The list is mutable from outside: addJobs appends pages, markViewed flags entries as viewed, and
 * assigning examinationAddedIds re-flags entries that are in the examination list, redrawing where
 * needed. getView inflates a view only when none is recycled, picks an A/B layout pattern at that
 * moment, caches the holder in the view tag, then binds the entry together with the member's
 * validity read from MemberDao on every call.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonCassetteEmphasisDeadlineItemHolder
import jp.co.solnevan.rikunabinext.util.MastersUtil

import calvizo.sds.R2AbtestHandler

class SearchResultListCassetteAdapter(
        var context: Context,
        var tapGuard: MultipleTapGuard,
        var jobList: ArrayList<CommonNListJobEntry>,
        var itemEventCallback: CommonNListItemEventCallback)
    : BaseAdapter() {

    var viewMode: Int = 0
    private var memberDao: MemberDao = MemberDao(context)
    /**
     * Assigning recomputes examinationAlreadyAdd for every entry currently in jobList; assigning
     * null sets all of them to false.
     */
    var examinationAddedIds: List<String>? = null
        set(value) {
            field = value
            // 検討リストに追加された求人であることを一覧の各表示用dataに格納します。
            for (data in jobList) {
                data.examinationAlreadyAdd = value?.contains(data.jobId) ?: false
            }
            notifyDataSetChanged()
        }

    /**
     * A null list is ignored. No redraw is triggered here, and the appended entries keep their own
     * examinationAlreadyAdd until examinationAddedIds is assigned again.
     */
    fun addJobs(list: List<CommonNListJobEntry>?) {
        list ?: return
        jobList.addAll(list)
    }

    /**
     * An empty list changes nothing and skips the redraw; otherwise every entry whose jobId is in
     * the list is marked, even if it was already marked.
     */
    fun markViewed(viewedJobIds: List<String>) {
        if (viewedJobIds.isNotEmpty()) {
            for (job in jobList) {
                if (viewedJobIds.contains(job.jobId)) {
                    job.alreadyViewed = true
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Wraps one entry's jobId in a list for markViewed; a null jobId throws here.
     */
    fun markItemViewed(item: CommonNListJobEntry) {
        val jobIds = ArrayList<String>()
        jobIds.add(item.jobId!!)
        markViewed(jobIds)
    }

    override fun getCount(): Int = jobList.size
    override fun getItem(i: Int): Any = jobList[i]
    /**
     * The id comes from the entry's hashCode, so it is only as distinct as that implementation
     * makes it.
     */
    override fun getItemId(i: Int): Long = jobList[i].hashCode().toLong()
    override fun getItemViewType(position: Int): Int = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: CommonCassetteEmphasisDeadlineItemHolder
        val view: View
        if (convertView == null) {
            view = View.inflate(context, R.layout.common_n_list_cassette_emphasis_deadline, null)

            // ABテストのパターンを取得します。B以外はAとして扱います。
            val abTestId: String = "SEARCH_DEADLINE"
            // The pattern is decided only when a new view is inflated, so a recycled view keeps
            // the pattern its holder was built with.
            val result: String? = R2AbtestHandler.getTestcase(context, abTestId)
            val pattern: String = when {
                // A null or empty result, or one equal to that literal, falls to A, as does any
                // value other than "B".
                !TextUtils.equals(result, "ぬるぽ") && !TextUtils.isEmpty(result) -> when(result) {
                    "B" -> "B"
                    else -> "A"
                }
                else -> "A"
            }

            holder = CommonCassetteEmphasisDeadlineItemHolder(TextUtils.equals(pattern, "B"))
            holder.findViews(view)
            view.tag = holder
        } else {
            holder = convertView.tag as CommonCassetteEmphasisDeadlineItemHolder
            view = convertView
        }

        // The holder is created first so that even an out-of-range position returns an inflated
        // view, just unbound.
        if (jobList.isNullOrEmpty() || count <= position) return view

        val item = jobList[position]
        // The member is read on every bind, so a change in membership shows on the next redraw
        // without rebuilding the adapter.
        val member: MemberDto? = memberDao.member
        val isMemberValid: Boolean = MastersUtil.isMemberValid(member)
        holder.bindPublishItem(item, MastersUtil.isMemberValid(member))
        holder.bindClickListeners(
            item, isMemberValid, itemEventCallback, position, tapGuard)

        return view
    }

    /**
     * Every non-negative position counts as clickable.
     */
    override fun isEnabled(position: Int): Boolean = position >= 0
}
