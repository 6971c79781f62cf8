/*
 * Builds the not-logged-in view, the empty-list view and the narrow empty-list view for the user's
 * own torvano list. Each view is a SwipeRefreshLayout with pull-to-refresh turned off, wrapping a
 * RecyclerView, and each adapter is kept so that later calls can edit its items in place. Header
 * taps and resume-type taps are passed on to eventDelegate, and header taps only do so while
 * isSwitchEnabled is true. updateSelectedTab and appendJobList only act on adapters that a create
 * method has already built. selectedTabName and resumeInputStatus affect a view only if they are
 * set before its create method runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.annotation.SuppressLint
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
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * Presenter for the own torvano list. It keeps the empty, narrow-empty and not-logged-in adapters
 * so that later tab changes and job lists can update their items in place.
 */
class TorvanoMyselfSwitchLayoutPresenter(
    fragment: Fragment,
    emptyListInflatedView: View,
    lognNotYetInflatedView: View,
    loginDoneInflatedView: View,
    mylistView: View,
    private val eventDelegate: TorvanoMyselfSwitchLayoutEventDelegate
) : TorvanoSwitchLayoutPresenter(
    fragment,
    emptyListInflatedView,
    lognNotYetInflatedView,
    loginDoneInflatedView,
    mylistView
), TorvanoMyselfSwitchLayoutEventDelegate {

    //----------------------------------------------------------------------------------------
    // プロパティ
    //----------------------------------------------------------------------------------------

    /**
     * 選択中のTab名
     */
    internal var selectedTabName: String? = null

    /**
     * レジュメ入力ステータス
     */
    internal var resumeInputStatus: ResumeInputStatusUseCase.Status? = null

    /**
     * 空データ一覧画面用のAdapter
     */
    internal var emptyAdapter: EmptyRecyclerAdapter? = null

    /**
     * 未ログイン画面用のAdapter
     */
    private var notLoginAdapter: NotLoginRecyclerAdapter? = null

    /**
     * 空データ一覧画面(幅狭)用のAdapter
     */
    private var emptyForNarrowAdapter: EmptyRecyclerAdapter? = null

    //----------------------------------------------------------------------------------------
    // TorvanoMyselfSwitchLayoutEventDelegate
    //----------------------------------------------------------------------------------------

    override fun onResumeTypeChanged(resumeType: ResumeType) {
        // Passes the call on to eventDelegate; the three resume-type click handlers in
        // createEmptyView route through here.
        eventDelegate.onResumeTypeChanged(resumeType)
    }

    //----------------------------------------------------------------------------------------
    // TorvanoSwitchLayoutPresenter
    //----------------------------------------------------------------------------------------

    override fun createEmptyView(context: Context, messageResId: Int, imageResId: Int, promResId: Int): View {

        //----------
        // EmptyItem
        //----------
        val items: ArrayList<EmptyItem> = buildEmptyItems(getEmptyTopMargin())

        // The View argument is ignored, so all three resume-type buttons share one route that
        // sends only the ResumeType on.
        val onClickResumeType: (View, ResumeType) -> Unit = { v, resumeType -> onResumeTypeChanged(resumeType) }

        // Both branches add a MainResumeInputStatus with the same title, description, click
        // handlers and default Main item. Only the CanVisible or Error status passes the stored
        // resume data info and hope condition; any other status, including null, passes null for
        // both.
        items.add(
            if (resumeInputStatus is ResumeInputStatusUseCase.Status.CanVisible || resumeInputStatus is ResumeInputStatusUseCase.Status.Error) {
                // レジュメ入力ステータスを表示できる場合は、登録データを渡す
                val titleRes = when (selectedTabName) {
                    "companylist" -> R.string.empty_message_function_for_torvano_myself_company
                    else -> R.string.empty_message_function_for_torvano_myself_job
                }
                // "companylist" picks the company message. Any other tab name, including null,
                // picks the job message.
                EmptyItem.MainResumeInputStatus(
                    titleRes = titleRes,
                    descriptionRes = R.string.resume_input_status_description_torvano_empty,
                    info = ResumeDataStore.resumeDataInfo,
                    condition = ResumeDataStore.resumeHopeCondition,
                    doClickWh = { v -> onClickResumeType(v, ResumeType.CONFIRM_WORK_HISTORY) },
                    doClickElq = { v -> onClickResumeType(v, ResumeType.CONFIRM_ELQ) },
                    doClickHc = { v -> onClickResumeType(v, ResumeType.CONFIRM_HOPE_CONDITION) },
                    defaultItem = EmptyItem.Main(
                        messageRes = messageResId,
                        imageRes = imageResId,
                        promRes = promResId
                    )
                )
            } else {
                // This title is chosen the same way as in the branch above.
                val titleRes = when (selectedTabName) {
                    "companylist" -> R.string.empty_message_function_for_torvano_myself_company
                    else -> R.string.empty_message_function_for_torvano_myself_job
                }
                EmptyItem.MainResumeInputStatus(
                    titleRes = titleRes,
                    descriptionRes = R.string.resume_input_status_description_torvano_empty,
                    info = null,
                    condition = null,
                    doClickWh = { v -> onClickResumeType(v, ResumeType.CONFIRM_WORK_HISTORY) },
                    doClickElq = { v -> onClickResumeType(v, ResumeType.CONFIRM_ELQ) },
                    doClickHc = { v -> onClickResumeType(v, ResumeType.CONFIRM_HOPE_CONDITION) },
                    defaultItem = EmptyItem.Main(
                        messageRes = messageResId,
                        imageRes = imageResId,
                        promRes = promResId
                    )
                )
            }
        )

        //----------
        // SwipeRefreshLayout
        //----------
        @SuppressLint("InflateParams")
        val swipeRefreshLayout = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        // Turning the layout off means the pull gesture never starts a refresh on this view.
        swipeRefreshLayout.isEnabled = false

        //----------
        // RecyclerView
        //----------
        val recyclerView = swipeRefreshLayout.findViewById<RecyclerView>(R.id.empty_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Kept so that appendJobList and updateSelectedTab can change items later. Each call
        // replaces the reference, so only the most recently built empty view receives those
        // updates.
        emptyAdapter = EmptyRecyclerAdapter(context, items)
        recyclerView.adapter = emptyAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The caller gets the whole refresh layout, not only the list.
        return swipeRefreshLayout
    }

    /**
     * Lays out the same top spacer, header and spacer sequence as buildEmptyItems, but uses
     * NotLoginItem types and ends with a single message item.
     */
    override fun createNotLoginView(context: Context, @StringRes messageResId: Int): View {

        //----------
        // NotLoginItem
        //----------
        val items: ArrayList<NotLoginItem> = ArrayList()

        items.add(NotLoginItem.Space(SPUtil.PushPermission.dpToPx(5)))

        // The job text tap calls onLayoutHidden and the company text tap calls onLayoutShown. Both
        // do nothing while switching is turned off.
        val onClickJobText: (View) -> Unit = { if (isSwitchEnabled()) eventDelegate.onLayoutHidden() }
        val onClickCompanyText: (View) -> Unit = { if (isSwitchEnabled()) eventDelegate.onLayoutShown() }
        items.add(NotLoginItem.TorvanoMyselfHeader(selectedTabName, onClickJobText, onClickCompanyText))

        val margin = getNotLoginTopMargin()
        // The spacer is dpToPx(32) minus the dpToPx(5) already used at the top, plus margin. For
        // example, if dpToPx(32) is 64, dpToPx(5) is 10 and margin is 40, the spacer is 94.
        items.add(NotLoginItem.Space(SPUtil.PushPermission.dpToPx(32) - SPUtil.PushPermission.dpToPx(5) + margin))

        items.add(NotLoginItem.MainForNoCassette(messageResId))

        //----------
        // SwipeRefreshLayout
        //----------
        @SuppressLint("InflateParams")
        val swipeRefreshLayout = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        swipeRefreshLayout.isEnabled = false

        //----------
        // RecyclerView
        //----------
        val recyclerView = swipeRefreshLayout.findViewById<RecyclerView>(R.id.not_login_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Kept so that updateSelectedTab can rewrite the header text later.
        notLoginAdapter = NotLoginRecyclerAdapter(context, items)
        recyclerView.adapter = notLoginAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        return swipeRefreshLayout
    }

    /**
     * Adds a title, a description and one cassette for each entry below the items already in the
     * empty view. The section is added at most once per adapter.
     */
    override fun appendJobList(
        context: Context?,
        jobList: List<CommonNListJobEntry>,
        doClickJobCassette: (View, CommonNListJobEntry) -> Unit
    ) {

        // Does nothing when createEmptyView has not run yet.
        val adapter = emptyAdapter ?: return

        // すでに一覧タイトルがある場合は何もしない
        val existsJobListTitle = adapter.items.indexOfFirst { it is EmptyItem.JobListTitle } != -1
        // Once a title exists, later calls are ignored, even when they pass a different jobList.
        if (existsJobListTitle) {
            return
        }

        // 一覧タイトル・一覧説明文・カセットを追加
        val jobListItems = ArrayList<EmptyItem>()
        // The title and the description always come before the cassettes.
        jobListItems.add(EmptyItem.JobListTitle())
        jobListItems.add(EmptyItem.JobListDescription())
        for (it in jobList) {
            // Each cassette holds its entry and the caller's click handler.
            val emptyItem = EmptyItem.JobCassette(it, doClickJobCassette)
            jobListItems.add(emptyItem)
        }

        // This is the item count before the append, so the inserted range starts
        // there. With 4 existing items, the range starts at 4.
        val previousListSize = adapter.items.size
        emptyAdapter?.addItems(jobListItems)
        // The count includes the title and the description, so three jobs insert five rows.
        emptyAdapter?.notifyItemRangeInserted(previousListSize, jobListItems.size)
    }

    //----------------------------------------------------------------------------------------
    // SwitchLayoutPresenter
    //----------------------------------------------------------------------------------------

    override fun createEmptyView(context: Context, @StringRes string: Int): View {

        //----------
        // EmptyItem
        //----------
        val items: ArrayList<EmptyItem> = buildEmptyItems(measureTopMarginPresenter.calculateMargin(0.4f))

        // Main
        items.add(EmptyItem.MainOnlyText(R.string.exam_empty_message_narrow))

        //----------
        // SwipeRefreshLayout
        //----------
        @SuppressLint("InflateParams")
        val swipeRefreshLayout = View.inflate(context, R.layout.view_empty_narrow_torvano, null) as SwipeRefreshLayout
        // Pull-to-refresh is turned off here as well.
        swipeRefreshLayout.isEnabled = false

        //----------
        // RecyclerView
        //----------
        val recyclerView = swipeRefreshLayout.findViewById<RecyclerView>(R.id.empty_narrow_torvano_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Kept so that updateSelectedTab can rewrite this view's header. No other item of this
        // view is updated later.
        emptyForNarrowAdapter = EmptyRecyclerAdapter(context, items)
        recyclerView.adapter = emptyForNarrowAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        return swipeRefreshLayout
    }

    /**
     * The header tap handlers check this value before switching layouts.
     */
    override fun isSwitchEnabled(): Boolean {
        return eventDelegate.isSwitchEnabled()
    }

    override fun onLayoutShown() {
        eventDelegate.onLayoutShown()
    }

    override fun onLayoutHidden() {
        eventDelegate.onLayoutHidden()
    }

    //----------------------------------------------------------------------------------------
    // メソッド
    //----------------------------------------------------------------------------------------

    /**
     * 空データ一覧画面の先頭部分（余白・ヘッダー・余白）を作成する
     */
    fun buildEmptyItems(margin: Int): ArrayList<EmptyItem> {

        // Both createEmptyView overloads use this list and then append their own main item after
        // the header section.
        val items: ArrayList<EmptyItem> = ArrayList()

        items.add(EmptyItem.Space(SPUtil.PushPermission.dpToPx(5)))

        val onClickJobText: (View) -> Unit = { if (isSwitchEnabled()) eventDelegate.onLayoutHidden() }
        val onClickCompanyText: (View) -> Unit = { if (isSwitchEnabled()) eventDelegate.onLayoutShown() }
        // The header captures the tab name current at build time. Later changes arrive only
        // through updateSelectedTab.
        items.add(EmptyItem.TorvanoMyselfHeader(selectedTabName, onClickJobText, onClickCompanyText))

        // The spacer size is worked out the same way as in createNotLoginView, using the margin
        // passed in.
        items.add(EmptyItem.Space(SPUtil.PushPermission.dpToPx(32) - SPUtil.PushPermission.dpToPx(5) + margin))

        return items
    }

    /**
     * 選択中のTab名を更新する
     */
    fun updateSelectedTab(selectedTabName: String) {

        // Stored before any adapter is touched, so views built later also get the new name.
        this.selectedTabName = selectedTabName

        // 空データ一覧画面用
        if (emptyAdapter != null) {

            // ヘッダー
            val index = emptyAdapter!!.items.indexOfFirst {
                it is EmptyItem.TorvanoMyselfHeader
            }
            // A value of -1 means the adapter has no header, and the update is skipped.
            if (index != -1) {
                val header = emptyAdapter!!.items[index] as EmptyItem.TorvanoMyselfHeader
                // The item is changed in place, so notifyItemChanged is needed to rebind the row.
                header.text = selectedTabName
                emptyAdapter!!.notifyItemChanged(index)
            }

            // Main
            val indexMrih = emptyAdapter!!.items.indexOfFirst { it is EmptyItem.MainResumeInputStatus }
            if (indexMrih != -1) {
                val itemMrih = emptyAdapter!!.items[indexMrih] as EmptyItem.MainResumeInputStatus
                // Only "joblist" and "companylist" change the resources; any other name keeps them
                // but still notifies. The default item is updated only when it is a Main.
                when (selectedTabName) {
                    "joblist" -> {
                        itemMrih.titleRes = R.string.empty_message_function_for_torvano_myself_job
                        (itemMrih.defaultItem as? EmptyItem.Main)?.let {
                            it.messageRes = R.string.empty_message_function_for_torvano_myself_job
                            // Both tabs use the same image; only the message and prom texts
                            // differ.
                            it.imageRes = R.drawable.empty_torvano
                            it.promRes = R.string.empty_prom_for_torvano_myself_job
                        }
                    }
                    "companylist" -> {
                        itemMrih.titleRes = R.string.empty_message_function_for_torvano_myself_company
                        (itemMrih.defaultItem as? EmptyItem.Main)?.let {
                            it.messageRes = R.string.empty_message_function_for_torvano_myself_company
                            it.imageRes = R.drawable.empty_torvano
                            it.promRes = R.string.empty_prom_for_torvano_myself_company
                        }
                    }
                }
                emptyAdapter!!.notifyItemChanged(indexMrih)
            }
        }

        // 空データ一覧画面用（幅狭）
        if (emptyForNarrowAdapter != null) {

            // ヘッダー
            val index = emptyForNarrowAdapter!!.items.indexOfFirst {
                it is EmptyItem.TorvanoMyselfHeader
            }
            if (index != -1) {
                val header = emptyForNarrowAdapter!!.items[index] as EmptyItem.TorvanoMyselfHeader
                // The narrow view gets only its header text updated.
                header.text = selectedTabName
                emptyForNarrowAdapter!!.notifyItemChanged(index)
            }
        }

        // 未ログイン画面用
        if (notLoginAdapter != null) {

            // ヘッダー
            val index = notLoginAdapter!!.items.indexOfFirst {
                it is NotLoginItem.TorvanoMyselfHeader
            }
            if (index != -1) {
                val header = notLoginAdapter!!.items[index] as NotLoginItem.TorvanoMyselfHeader
                // The not-logged-in header stores the tab name in jobText.
                header.jobText = selectedTabName
                notLoginAdapter!!.notifyItemChanged(index)
            }
        }
    }

}
