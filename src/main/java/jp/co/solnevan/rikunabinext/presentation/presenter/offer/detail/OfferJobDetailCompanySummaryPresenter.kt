/*
 * Builds the rows for the company-introduction section of an offer's job detail: a top spacer, one
 * text row for each company-summary field that yields one, then a label and one cassette for each
 * other job from the same company. The presenter is also the delegate given to each cassette's
 * click handlers, and it relays those events to the delegate passed in. After the adapter is
 * bound, helpers find a cassette by job id to re-enable its switch image, and they refresh the
 * viewed flags from the local viewed-job table.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.text.TextUtils
import android.widget.ImageView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageViewHolder
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import unnamed.OtherJobClickHandler

/**
 * オファー詳細内に含まれるの企業紹介情報を提供するためのプレゼンター
 */
internal class OfferJobDetailCompanySummaryPresenter(
        private val jobDetail: JobDetailResponse,
        private val otherJobs: List<CommonNListJobEntry>,
        private val eventDelegate: OfferJobDetailCompanySummaryEventDelegate
) : JobDetailPagePresenter(),
        OfferJobDetailCompanySummaryEventDelegate {

    /**
     * Row order is fixed: spacer, then industry, description, place, establishment, CEO,
     * employees, capital and sales, then other jobs. Missing fields only drop rows and never
     * reorder them.
     */
    override fun createItems(): ArrayList<JobDetailPageItem> {
        val itemList = ArrayList<JobDetailPageItem>()
        // 先頭スペース
        var height = 30
        height = SPUtil.PushPermission.dpToPx(height)
        itemList.add(JobDetailPageItem.Space(height))
        // 企業紹介情報
        val summary = jobDetail.companySummary
        val summaryItems = ArrayList<JobDetailPageItem>()
        if (summary != null) {
            var indusExpl: String? = null
            val indusNames = summary.industryNames
            // Industry names are joined with a full-width slash, so ["IT", "Finance"] becomes
            // "IT／Finance". An empty list leaves indusExpl null, the same as a missing list.
            if (indusNames != null && indusNames.isNotEmpty()) {
                val builder = StringBuilder(128)
                for (data in indusNames) {
                    val sum = builder.toString()
                    // A separator is added only when the builder already holds text, so no leading
                    // slash appears. For example, ["", "A"] yields "A".
                    if (sum.isNotEmpty()) {
                        builder.append("／")
                    }
                    builder.append(data)
                }
                indusExpl = builder.toString()
            }
            // When createTextItem returns null, no row is added for that field. The same applies
            // to every summary field below.
            createTextItem(
                    titleResId = R.string.detail_company_summary_indus,
                    text = indusExpl
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_content,
                    text = summary.description
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_place,
                    text = summary.place
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_establishment,
                    text = summary.establishment
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_ceo,
                    text = summary.ceoName
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_employee_count,
                    text = summary.commentOfEmployee
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_capital,
                    text = summary.commentOfCapital
            )?.run { summaryItems.add(this) }
            createTextItem(
                    titleResId = R.string.detail_company_summary_sales,
                    text = summary.commentOfSales
            )?.run { summaryItems.add(this) }
        }
        itemList.addAll(summaryItems)
        // 他の同企業の求人
        val otherItems = ArrayList<JobDetailPageItem>()
        // With no other jobs, neither the label nor any cassette is added, and the list ends with
        // the summary rows.
        val hasOtherJobs = otherJobs.isNotEmpty()
        if (hasOtherJobs) {
            val context = this.context
            // Without a context the user is treated as logged out. The same flag goes to the
            // cassette and to both of its click handlers.
            val isLoggedIn = context != null && MastersUtil.isMemberLoggedIn(context)
            otherItems.add(JobDetailPageItem.OtherJobLabel())
            for (job in otherJobs) {
                // Each cassette gets two handlers that differ only by the first argument, 0 or 1.
                // Both receive this presenter as their delegate.
                otherItems.add(
                        JobDetailPageItem.OtherJobCassette(
                                job,
                                isLoggedIn,
                                OtherJobClickHandler(0, this, isLoggedIn),
                                OtherJobClickHandler(1, this, isLoggedIn)
                        )
                )
            }
        }
        itemList.addAll(otherItems)
        return itemList
    }

    /**
     * These three overrides only forward to eventDelegate, so cassette events reach the outer
     * delegate unchanged.
     */
    override fun onAddTorvano(job: CommonNListJobEntry) {
        eventDelegate.onAddTorvano(job)
    }

    override fun onCompanyJobsClicked(job: CommonNListJobEntry) {
        eventDelegate.onCompanyJobsClicked(job)
    }

    override fun onRemoveTorvano(job: CommonNListJobEntry) {
        eventDelegate.onRemoveTorvano(job)
    }

    /**
     * Does nothing if there is no adapter, the job has no cassette, or its row is not currently
     * laid out. Only the switch's clickability changes; the row is not rebound.
     */
    fun enableOtherJobCassette(job: CommonNListJobEntry) {
        adapter?.let {
            indexOfOtherJob(job, it.itemList)?.let { index ->
                val view = findCassetteImage(index)
                if (view != null) {
                    view.isClickable = true
                }
            }
        }
    }

    /**
     * Returns null when the holder is missing, is of another type, or has no viewedHolder.
     */
    fun findCassetteImage(index: Int): ImageView? {
        val holder = recyclerView?.findViewHolderForLayoutPosition(index)
        if (holder is JobDetailPageViewHolder.OtherJobCassette) {
            holder.viewedHolder?.let {
                return it.examSwitch
            }
        }
        return null
    }

    /**
     * Compares job ids with TextUtils.equals, so two null ids count as equal. The first matching
     * cassette's index wins, and null means no match.
     */
    fun indexOfOtherJob(
            job: CommonNListJobEntry,
            list: ArrayList<JobDetailPageItem>
    ): Int? {
        val len = list.size
        for (i in 0 until len) {
            (list[i] as? JobDetailPageItem.OtherJobCassette)?.let {
                if (TextUtils.equals(it.entry.jobId, job.jobId)) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Sets alreadyViewed on every cassette entry according to whether ViewJobDao finds its job id.
     * Entries with a null jobId keep their previous flag.
     */
    fun updateViewedStatus() {
        adapter?.let { adapter ->
            val listCassette = adapter.itemList
                    .indexOfFirst { it is JobDetailPageItem.OtherJobCassette }
                    .takeIf { it != -1 }
            listCassette?.let { index ->
                val dao = ViewJobDao(context)
                val list = adapter.itemList
                        .filterIsInstance<JobDetailPageItem.OtherJobCassette>()
                        .map { it.entry }
                list.forEach {
                    it.jobId?.let { id ->
                        it.alreadyViewed = (dao.findByJobId(id) != null)
                    }
                }
                // The range starts at the first cassette and spans list.size rows, which matches
                // the cassettes because createItems places them together at the end. For example,
                // a first cassette at index 10 with 3 cassettes notifies rows 10 to 12.
                adapter.notifyItemRangeChanged(index, list.size)
            }
        }
    }
}
