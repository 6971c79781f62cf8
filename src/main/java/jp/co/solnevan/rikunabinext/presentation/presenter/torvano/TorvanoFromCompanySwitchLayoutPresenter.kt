/*
 * Builds the replacement views that a job list shows when it has no jobs or the user is not logged
 * in, on top of the layout switching in TorvanoSwitchLayoutPresenter. Both empty views and the
 * not-login view stack a spacer, a header and a second spacer above their main item, in a
 * RecyclerView inside a disabled SwipeRefreshLayout. The main empty view keeps its adapter in
 * emptyAdapter, so appendJobList can later add a titled section of job cassettes beneath it. Set
 * resumeInputStatus before the main empty view is created, since it is only read then.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil
import unnamed.KininaruEmptyClickHandler

class TorvanoFromCompanySwitchLayoutPresenter(
    fragment: Fragment,
    searchResultIndicator: View,
    emptyContainer: View,
    notLoginContainer: View,
    measureTopMarginView: View,
    private val delegate: TorvanoFromCompanySwitchLayoutEventDelegate
) : TorvanoSwitchLayoutPresenter(
    fragment,
    searchResultIndicator,
    emptyContainer,
    notLoginContainer,
    measureTopMarginView
), TorvanoFromCompanySwitchLayoutEventDelegate by delegate {

    var resumeInputStatus: ResumeInputStatusUseCase.Status? = null

    /**
     * Assigned only by the four-argument createEmptyView; the narrow variant keeps its adapter
     * local, so appendJobList never adds to that one.
     */
    internal lateinit var emptyAdapter: EmptyRecyclerAdapter

    override fun createEmptyView(context: Context, messageRes: Int, imgRes: Int, promoteRes: Int): View {
        val items = createEmptyItems(getEmptyTopMargin())
        // The three handlers differ only in the index passed with this presenter, one each for the
        // wh, elq and hc click targets.
        val whClickHandler = KininaruEmptyClickHandler(2, this)
        val elqClickHandler = KininaruEmptyClickHandler(0, this)
        val hcClickHandler = KininaruEmptyClickHandler(1, this)
        // Only the CanVisible and Error statuses pass the stored resume data and hope condition;
        // null or any other status passes null for both, while the texts, handlers and default
        // item stay the same.
        val mainItem = when (resumeInputStatus) {
            is ResumeInputStatusUseCase.Status.CanVisible,
            is ResumeInputStatusUseCase.Status.Error -> {
                EmptyItem.MainResumeInputStatus(
                    R.string.empty_message_function_for_torvano_from_company,
                    R.string.resume_input_status_description_torvano_empty,
                    ResumeDataStore.resumeDataInfo,
                    ResumeDataStore.resumeHopeCondition,
                    whClickHandler,
                    elqClickHandler,
                    hcClickHandler,
                    EmptyItem.Main(messageRes, imgRes, promoteRes)
                )
            }
            else -> {
                EmptyItem.MainResumeInputStatus(
                    R.string.empty_message_function_for_torvano_from_company,
                    R.string.resume_input_status_description_torvano_empty,
                    info = null,
                    condition = null,
                    doClickWh = whClickHandler,
                    doClickElq = elqClickHandler,
                    doClickHc = hcClickHandler,
                    defaultItem = EmptyItem.Main(messageRes, imgRes, promoteRes)
                )
            }
        }
        items.add(mainItem)
        val inflatedView = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        // Disabling the SwipeRefreshLayout turns off pull-to-refresh on the empty view.
        inflatedView.isEnabled = false
        val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.empty_recycler)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        emptyAdapter = EmptyRecyclerAdapter(context, items)
        recyclerView.adapter = emptyAdapter
        // With change animations off, later item updates rebind in place instead of cross-fading.
        recyclerView.itemAnimator?.let {
            (it as? SimpleItemAnimator)?.supportsChangeAnimations  = false
        }
        return inflatedView
    }

    /**
     * Overrides the base class check and leaves the decision to the delegate.
     */
    override fun isSwitchEnabled(): Boolean {
        return delegate.isSwitchEnabled()
    }

    /**
     * onClickListener is handed to every cassette, so a tap on any appended job reports that view
     * and its entry.
     */
    override fun appendJobList(context: Context?, jobList: List<CommonNListJobEntry>, onClickListener: (View, CommonNListJobEntry) -> Unit) {
        // Before the main empty view exists there is no list to append to, so the call does
        // nothing.
        if (!::emptyAdapter.isInitialized) {
            return
        }
        // 求人一覧セクションが既に挿入されていたら無視する
        val exists = emptyAdapter.items.any { it is EmptyItem.JobListTitle }
        if (exists) {
            return
        }
        val additionalItems = ArrayList<EmptyItem>()
        additionalItems.add(
            EmptyItem.JobListTitle()
        )
        additionalItems.add(
            EmptyItem.JobListDescription()
        )
        jobList.forEach { job ->
            additionalItems.add(EmptyItem.JobCassette(job, onClickListener))
        }
        // The new rows go after the current ones: with 4 items (3 from createEmptyItems plus the
        // main item) and 2 jobs, 4 rows are added and notified from position 4.
        val positionStart = emptyAdapter.items.size
        emptyAdapter.addItems(additionalItems)
        emptyAdapter.notifyItemRangeInserted(positionStart, additionalItems.size)
    }

    /**
     * Narrow variant with a text-only main item and its own layout; its adapter is not kept, so
     * appendJobList cannot extend this view.
     */
    override fun createEmptyView(context: Context, @StringRes string: Int): View {
        // Takes its top margin from the measure presenter with factor 0.4 instead of
        // getEmptyTopMargin().
        val items = createEmptyItems(measureTopMarginPresenter.calculateMargin(0.4f))
        items.add(EmptyItem.MainOnlyText(R.string.exam_empty_message_narrow))
        val inflatedView = View.inflate(context, R.layout.view_empty_narrow_torvano, null) as SwipeRefreshLayout
        inflatedView.isEnabled = false
        val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.empty_narrow_torvano_recycler)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        val adapter = EmptyRecyclerAdapter(context, items)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator?.let {
            (it as? SimpleItemAnimator)?.supportsChangeAnimations  = false
        }
        return inflatedView
    }

    /**
     * In pixels the two spaces add up to exactly dpToPx(32) plus topMargin. For example, with
     * topMargin 0 there is 5dp above the header and 27dp below it.
     */
    fun createEmptyItems(topMargin: Int): ArrayList<EmptyItem> {
        return arrayListOf<EmptyItem>(
            EmptyItem.Space(SPUtil.PushPermission.dpToPx(5)),
            EmptyItem.TorvanoMyselfHeader(),
            EmptyItem.Space(SPUtil.PushPermission.dpToPx(32) - SPUtil.PushPermission.dpToPx(5) + topMargin)
        )
    }

    override fun createNotLoginView(context: Context, @StringRes messageRes: Int): View {
        val items = ArrayList<NotLoginItem>()
        items.add(
            NotLoginItem.Space(SPUtil.PushPermission.dpToPx(5))
        )
        items.add(
            NotLoginItem.TorvanoMyselfHeader()
        )
        // Same spacing as createEmptyItems, but the extra margin comes from
        // getNotLoginTopMargin().
        items.add(
            NotLoginItem.Space(
                SPUtil.PushPermission.dpToPx(32) - SPUtil.PushPermission.dpToPx(5) + getNotLoginTopMargin()
            )
        )
        items.add(
            NotLoginItem.MainForNoCassette(messageRes)
        )

        // Unlike the empty views, this view leaves the item animator at its default.
        val inflatedView = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        inflatedView.isEnabled = false
        val recyclerView = inflatedView.findViewById<RecyclerView>(R.id.not_login_recycler)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        val adapter = NotLoginRecyclerAdapter(context, items)
        recyclerView.adapter = adapter
        return inflatedView
    }
}
