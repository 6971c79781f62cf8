/*
 * Base for job-detail sections that render rows in a vertical RecyclerView. attachRecyclerView
 * stores the view, asks the subclass for rows through createItems, and installs a linear layout
 * manager and page adapter. context and adapter are derived from the stored view, so they stay
 * null before that call. Row builders return null for null or empty text so callers can skip them,
 * and the focus-point helpers defer to createFocusPointItem, which yields null by default.
 * attachHeaderView only takes effect after attachRecyclerView.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues.Setup.FocusPoint
import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageRecyclerAdapter

/**
 * 求人詳細画面の規定パターン
 */
abstract class JobDetailPagePresenter {
    /**
     * Set by attachRecyclerView; context and adapter are read through it.
     */
    var recyclerView: RecyclerView? = null

    val context: Context?
        get() = recyclerView?.context

    val adapter: JobDetailPageRecyclerAdapter?
        get() = (recyclerView?.adapter as? JobDetailPageRecyclerAdapter)

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        // Called after the field is set, so createItems can already use context, but adapter does
        // not yet return the new adapter.
        val items = createItems()

        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = JobDetailPageRecyclerAdapter(context, items)
            ((recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                // Turns off change animations so item updates redraw in place without a
                // cross-fade.
                supportsChangeAnimations = false
            })
        }
    }

    fun attachHeaderView(container: HeaderContainer) {
        // Skipped while recyclerView is null, so this call must follow attachRecyclerView.
        recyclerView?.addOnScrollListener(`JobDetailPagePresenter$attachHeaderView$1`(container))
    }

    /**
     * Builds a mediation row; null or empty contents give null, and factoryCode defaults to 0.
     */
    fun createMediationItem(factoryCode: Int = 0, jobInfoCode: Int, contents: CharSequence?) = contents?.takeIf { it.isNotEmpty() }?.let {
        JobDetailPageItem.MediationBasicContents(factoryCode, jobInfoCode, it)
    }

    /**
     * Itemを生成
     *
     * @param contents 表示文章
     */
    fun createBasicItem(factoryCode: Int = 0, jobInfoCode: Int, contents: CharSequence?, isOpenSource: Boolean = false) = contents?.takeIf { it.isNotEmpty() }?.let {
        // isOpenSource is passed straight into the row; createTextItem sets it from isLinkEnabled.
        JobDetailPageItem.BasicContents(factoryCode, jobInfoCode, it, isOpenSource)
    }

    /**
     * A titled text row without an icon; null for null or empty text, so callers can skip it.
     */
    fun createTextItem(titleResId: Int, text: CharSequence?, isLinkEnabled: Boolean = false) =
        createBasicItem(jobInfoCode = titleResId, contents = text, isOpenSource = isLinkEnabled)

    /**
     * A titled mediation row with the default icon; null for null or empty text.
     */
    fun createOtherItem(titleResId: Int, text: CharSequence?) =
        createMediationItem(jobInfoCode = titleResId, contents = text)

    /**
     * フォーカスポイントごとのデフォルトアイテムを用意する
     *
     * @param points フォーカスポイント
     */
    fun createItemsForPoints(points: List<FocusPoint>): ArrayList<JobDetailPageItem> = when (points.size) {
        // Only sizes 1 and 2 produce rows; an empty list or three or more points give an empty
        // list, and points whose createFocusPointItem returns null are skipped. For [SALARY,
        // HOLIDAY] the result holds up to two rows in that order.
        2 -> arrayListOf<JobDetailPageItem>().apply {
            createFocusPointItem(points[0])?.let { add(it) }
            createFocusPointItem(points[1])?.let { add(it) }
        }
        1 -> arrayListOf<JobDetailPageItem>().apply {
            createFocusPointItem(points[0])?.let { add(it) }
        }
        else -> arrayListOf()
    }

    /**
     *  フォーカスポイントごとにTypeを設定
     */
    protected open fun createFocusPointItem(point: FocusPoint): JobDetailPageItem? = null

    /**
     * RecyclerViewに生成しているItemを渡す
     */
    protected abstract fun createItems(): ArrayList<JobDetailPageItem>

    /**
     * Adds rows for whichever of SALARY, WORK_TIME, WELFARE and HOLIDAY are absent from points, in
     * that fixed order; e.g. points [SALARY] tries WORK_TIME, then WELFARE, then HOLIDAY. With the
     * base createFocusPointItem the result is empty.
     */
    fun createMissingItems(points: List<FocusPoint>) = arrayListOf<JobDetailPageItem>().apply {
        if (points.contains(FocusPoint.SALARY).not()) {
            createFocusPointItem(FocusPoint.SALARY)?.let { add(it) }
        }
        if (points.contains(FocusPoint.WORK_TIME).not()) {
            createFocusPointItem(FocusPoint.WORK_TIME)?.let { add(it) }
        }
        if (points.contains(FocusPoint.WELFARE).not()) {
            createFocusPointItem(FocusPoint.WELFARE)?.let { add(it) }
        }
        if (points.contains(FocusPoint.HOLIDAY).not()) {
            createFocusPointItem(FocusPoint.HOLIDAY)?.let { add(it) }
        }
    }
}
