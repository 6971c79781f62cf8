/*
 * Shows job entries sent from companies on the "welcome" tab for a logged-in member, and lets the
 * user narrow, sort, add and remove them. reloadList starts the request through
 * fromCompanyListPresenter, and KininrauFromCompanyListEvents.onListLoaded stores the result in
 * jobList. applyNarrowFilter then filters a copy and hands it to sortPresenter, and
 * TorvanoSortEvents.onJobsSorted finally puts the sorted list into the adapter. All presenters
 * except narrowPresenter are lateinit and created in onViewCreated, so a narrow type given earlier
 * is buffered in initialNarrowType. Checkbox toggles go through torvanoPresenter, its results come
 * back in TorvanoEvents, and cassettePresenter tracks the view of each job whose request is in
 * progress.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeEditWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationJobListV3Parser
import jp.co.solnevan.rikunabinext.data.store.api.parser.isWelcomeCategory10Or20
import jp.co.solnevan.rikunabinext.data.store.api.parser.matchesWelcomeCategoryByPermission
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoListFooterEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoCassettePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoFromCompanyListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoFromCompanyListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoFromCompanySwitchLayoutEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoFromCompanySwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoListRisEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoListRisPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListFromCompanyAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ImitationFunction0
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.`RNNDialogUtil$1`
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.core.util.ToastUtil

/**
 * Each presenter reports back through one of the inner event-delegate classes below. Those classes
 * read and write this fragment's fields directly, so the fields act as the state shared between
 * the presenters.
 */
class ExaminationFromCompanyFragment : CommonExaminationFragment() {

    companion object {
        /**
         * Sends one analytics event, tagged with tab_name "welcome", for each of the three resume
         * types that have one; any other type sends nothing. Returns without logging when the
         * fragment has no context. Tracking exceptions are caught so logging never stops the
         * caller from opening the resume editor afterwards.
         */
        fun logResumeTypeEvent(page: ExaminationFromCompanyFragment, type: ResumeType) {
            val context = page.context ?: return

            val argument = Bundle().apply {
                putString("tab_name", "welcome")
            }

            when (type) {
                ResumeType.CONFIRM_WORK_HISTORY -> try {
                    SCEvents.TORVANO.tabJobCareerNotEnteredAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
                ResumeType.CONFIRM_ELQ -> try {
                    SCEvents.TORVANO.tabQualificationNotEnteredAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
                ResumeType.CONFIRM_HOPE_CONDITION -> try {
                    SCEvents.TORVANO.tabHopeNotEnteredAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
                else -> {
                }
            }
        }

        /**
         * Rebuilds the shown list from jobList. ALL copies every entry, WELCOME keeps entries
         * passing isWelcomeCategory10Or20, and COMMITMENT keeps entries passing
         * matchesWelcomeCategoryByPermission; any other type passes an empty list on. The result
         * goes to sortPresenter.sortEntries, and the adapter is only updated later in
         * onJobsSorted. Example: with 5 loaded entries of which 2 pass the welcome check, WELCOME
         * sorts and shows 2. checkNotNull throws IllegalStateException if narrowPresenter or
         * jobList is null, so callers test jobList first.
         */
        fun ExaminationFromCompanyFragment.applyNarrowFilter() {
            val presenter = checkNotNull(narrowPresenter)
            val src = checkNotNull(jobList)
            // A new list is built on every call, so jobList itself is never trimmed or reordered,
            // and switching back to ALL shows the full set again.
            val destination = ArrayList<CommonNListJobEntry>()
            when (presenter.narrowType) {
                TorvanoNarrowType.ALL -> {
                    destination.addAll(src)
                }
                TorvanoNarrowType.WELCOME -> {
                    src.filterTo(destination) { it.isWelcomeCategory10Or20() }
                }
                TorvanoNarrowType.COMMITMENT -> {
                    src.filterTo(destination) { it.matchesWelcomeCategoryByPermission() }
                }
                else -> {
                }
            }
            sortPresenter.sortEntries(destination)
        }

        const val DEFAULT_VALUE = 0
    }

    // region Fields
    /**
     * リストアダプタ
     */
    var listAdapter: ExaminationListFromCompanyAdapter? = null

    /**
     * 更新用に保持しているリスト
     */
    var jobList: List<CommonNListJobEntry>? = null

    /**
     * プルリロード時にトップにスクロールするか否か
     */
    var scrollToTop = false

    /**
     * Stays null until onViewCreated. getNarrowType, onSaveInstanceState and applyNarrowFilter
     * call checkNotNull on it and throw before then, which is why applyNarrowType keeps early
     * values in initialNarrowType instead.
     */
    var narrowPresenter: TorvanoNarrowPresenter? = null
    /**
     * [onViewCreated] より前に指定された絞込み種別
     */
    var initialNarrowType: TorvanoNarrowType? = null

    /**
     * Assigned in onViewCreated. getSortType, applySortType and hasPendingNotice throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var sortPresenter: TorvanoSortPresenter

    /**
     * Owns the list request. Its isLoading flag is set to true in reloadList and blocks a second
     * request while one is running.
     */
    lateinit var fromCompanyListPresenter: TorvanoFromCompanyListPresenter
    lateinit var torvanoPresenter: TorvanoPresenter

    /**
     * Holds entry views keyed by jobId while an add or remove is in progress. onEntryToggle
     * ignores taps on a job that has a registered view, and the result handlers call
     * unregisterView to accept taps again.
     */
    lateinit var cassettePresenter: TorvanoCassettePresenter

    /**
     * Fetches the member's resume input status. Results arrive in
     * TorvanoListRisEvents.onStatusChanged.
     */
    lateinit var listRisPresenter: TorvanoListRisPresenter
    lateinit var listFooterPresenter: TorvanoListFooterPresenter

    // endregion

    override fun getNarrowType(): TorvanoNarrowType = checkNotNull(narrowPresenter).narrowType

    override fun getSortType(): TorvanoSortType = sortPresenter.sortType

    override fun getScreenName(): String = "kento_comlist_at_search"

    override fun getEmptyText(): String = "welcome"

    /**
     * Returns true while the list request, the sort presenter's topic check or the resume-status
     * fetch is busy. reloadList returns early when this is true, so a reload asked for during one
     * of these is dropped, not queued.
     */
    override fun hasPendingNotice(): Boolean {
        return fromCompanyListPresenter.isLoading
                || sortPresenter.isTopicLoaded()
                || listRisPresenter.isLoading
    }

    /**
     * Passes false so the list keeps its scroll position. reload passes true and scrolls to the
     * top after the next result.
     */
    override fun refreshData() {
        reloadList(false)
        listRisPresenter.fetchResumeInputStatus(requireContext())
    }

    /**
     * Wraps the list container and the three alternative layouts (description, login prompt,
     * narrow-empty) in one switch presenter. Returns null when the fragment has no view.
     */
    override fun createSwitchLayoutPresenter(): TorvanoSwitchLayoutPresenter? {
        val view = view ?: return null
        return TorvanoFromCompanySwitchLayoutPresenter(
            this,
            view.findViewById(R.id.examination_list_container),
            // 画面の説明を表示
            view.findViewById(R.id.examination_from_company_empty_layout),
            // ログインの促し
            view.findViewById(R.id.examination_from_company_not_login_layout),
            // 絞込みが0件
            view.findViewById(R.id.examination_from_company_empty_for_narrow_layout),
            TorvanoFromCompanySwitchLayoutEvents()
        )
    }

    /**
     * Chooses the layout to show. Logged out: calls showIfNotEmpty and returns false. No switch
     * presenter: returns true. Empty list while narrowed: shows the narrow-empty message and
     * returns false. Empty list, not narrowed: shows the empty message with a suggested job list
     * and returns true. Otherwise: shows the content with the "welcome" tab selected and returns
     * false.
     */
    override fun isDataLoaded(): Boolean {
        if (!MastersUtil.isMemberLoggedIn(commonActivity)) {
            // 未ログイン
            showIfNotEmpty()
            return false
        }
        val presenter = switchLayoutPresenter
                as TorvanoFromCompanySwitchLayoutPresenter?
            ?: return true

        if (isListEmpty) {
            // リストが空の場合
            if (!checkNotNull(narrowPresenter).isAll()) {
                // 片方の絞込みをしている場合
                presenter.addEmptyView(R.string.exam_empty_message_narrow)
                // skipHide and the visibility of contentView3 are both set before hideAllViews
                // runs, so that call already sees the flag set; keep this order.
                presenter.skipHide = true
                presenter.contentView3?.visibility = View.VISIBLE
                presenter.hideAllViews()
                return false
            }
            // 絞込みしていない場合
            presenter.showEmptyMessage(
                R.string.empty_message_function_for_torvano_from_company,
                R.drawable.empty_resume,
                R.string.empty_prom_for_torvano_from_company
            )
            // The three lambdas handle loading, the empty state and a tap on a suggested job. A
            // tap is forwarded to the parent through eventCallback, and the cast throws
            // ClassCastException if the callback is not an ExaminationListFragment.
            presenter.showEmptyWithJobList(
                commonActivity,
                { showLoading() },
                { showEmptyState() },
                { view, job ->
                    commonActivity?.let {
                        // Ignores the tap once the activity is no longer available, so neither the
                        // event nor the navigation happens.
                        if (!it.isAvailable()) {
                            return@let
                        }
                        SCLog.sendEvent(it, SCEvents.N_LIST.emptyJobListToAp104Action)
                        eventCallback?.let { callback ->
                            (callback as ExaminationListFragment).onEntryClicked(view, job, null)
                        }
                    }
                }
            )
            return true
        }
        // リストが存在する場合
        presenter.showContentContainer()
        presenter.selectTab("welcome")
        return false
    }

    /**
     * Always shows the not-login message and container, then returns false; it also returns false
     * when there is no switch presenter.
     */
    override fun isDataEmpty(): Boolean {
        val presenter = switchLayoutPresenter
                as TorvanoFromCompanySwitchLayoutPresenter?
            ?: return false

        presenter.showNotLoginMessage(R.string.not_login_message_function)
        presenter.showNotLoginContainer()
        return false
    }

    override fun reload() {
        reloadList(true)
        listRisPresenter.fetchResumeInputStatus(requireContext())
    }

    /**
     * Before onViewCreated, narrowPresenter is null, so the type is stored and later handed to
     * restoreState. After that, it goes straight to the presenter.
     */
    override fun applyNarrowType(narrowType: TorvanoNarrowType) {
        val presenter = narrowPresenter
        if (presenter != null) {
            presenter.setNarrowType(narrowType)
        } else {
            initialNarrowType = narrowType
        }
    }

    override fun applySortType(sortType: TorvanoSortType) {
        sortPresenter.changeSortType(sortType)
    }

    /**
     * Order matters. The parent's busy flag is cleared first, then the method returns if work is
     * still pending. Otherwise it resets the layouts, empties the adapter and resets
     * cassettePresenter. Then it either shows the logged-out state or starts a new request.
     * isScrollToTop is kept in scrollToTop and used up in onJobsSorted.
     */
    fun reloadList(isScrollToTop: Boolean) {
        eventCallback?.let {
            (it as ExaminationListFragment).isBusy = false
        }
        // The parent's busy flag has already been cleared at this point, even when the reload
        // itself is skipped.
        if (hasPendingNotice()) {
            return
        }

        switchLayoutPresenter?.run {
            hideAllViews()
            reloadList()
        }

        listAdapter?.run {
            clear()
            notifyDataSetChanged()
        }
        cassettePresenter.reset()

        if (!MastersUtil.isMemberLoggedIn(commonActivity)) {
            // 未ログインの場合
            listAdapter?.run {
                clear()
                notifyDataSetChanged()
            }
            indexerHelper?.setVisibility(View.GONE)
            showIfNotEmpty()
        } else {
            // ログイン中の場合
            showLoading()
            // Clearing jobList makes sort and narrow selections that arrive before the new data
            // return early, since both check jobList for null.
            jobList = null
            scrollToTop = isScrollToTop
            fromCompanyListPresenter.run {
                // Setting isLoading before the request makes hasPendingNotice return true, so
                // further reloads are skipped until loading ends.
                if (!isLoading) {
                    isLoading = true
                    welcomeInfoUseCase.requestWelcomeInfo()
                }
            }
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the pending scroll flag under the same key that onSaveInstanceState writes; a
        // fresh start begins with no pending scroll.
        if (savedInstanceState != null) {
            scrollToTop =
                savedInstanceState.getBoolean("saved_key_is_scroll_to_top")
        } else {
            scrollToTop = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // レイアウトの設定
        val rootView =
            inflater.inflate(R.layout.examination_list_from_company_fragment, container, false)
        // listView, container and indexerHelper are assigned here, before the view is returned,
        // because onViewCreated binds the footer to listView.
        listView = rootView.findViewById(R.id.examination_list_from_company_listview)
        this.container = rootView.findViewById(R.id.examination_list_from_company_progress)
        indexerHelper = IndexerHelper(rootView.findViewById(R.id.indexer_container), listView, null)

        return rootView
    }

    override fun onDestroyView() {
        // Clears the registered entry views before the base class tears down the view.
        cassettePresenter.reset()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Throws if state is saved before onViewCreated has created narrowPresenter.
        checkNotNull(narrowPresenter).saveState(outState)
        sortPresenter.saveSortType(outState)

        outState.putBoolean("saved_key_is_scroll_to_top", scrollToTop)
    }

    /**
     * Creates every presenter. The footer is bound to the listView set up in onCreateView. The
     * narrow presenter restores from the saved bundle or from initialNarrowType, and the sort
     * presenter restores its saved sort type. Because hasPendingNotice and reloadList use these
     * presenters, they must not run before this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listRisPresenter = TorvanoListRisPresenter(TorvanoListRisEvents())
        listRisPresenter.observeResumeInputStatus(this)

        listFooterPresenter =
            TorvanoListFooterPresenter(TorvanoListFooterEvents())
        listFooterPresenter.bindFooter(listView)

        narrowPresenter = TorvanoNarrowPresenter(TorvanoNarrowEvents())
            .apply { restoreState(savedInstanceState, initialNarrowType) }

        sortPresenter = TorvanoSortPresenter(TorvanoSortEvents())
            .apply {
                observeTopicResults(this@ExaminationFromCompanyFragment)
            }
            .apply {
                restoreSortType(requireContext(), savedInstanceState)
            }

        fromCompanyListPresenter = TorvanoFromCompanyListPresenter(KininrauFromCompanyListEvents())
            .apply {
                attachFragment(this@ExaminationFromCompanyFragment)
            }
        torvanoPresenter = TorvanoPresenter(TorvanoEvents())
            .apply {
                bindViewModels(this@ExaminationFromCompanyFragment)
            }

        cassettePresenter = TorvanoCassettePresenter()
    }
    // endregion

    // region Event delegate implementations
    inner class TorvanoSortEvents : TorvanoSortEventDelegate {

        override fun getSortLabel(): String = "sortType@ExaminationFromCompanyFragment"

        /**
         * Ignores sort changes made before any data has loaded; otherwise it filters and sorts
         * jobList again.
         */
        override fun onSortTypeSelected(type: TorvanoSortType) {
            if (jobList == null) {
                return
            }
            applyNarrowFilter()
        }

        override fun onSortDismissed() {
            showLoading()
        }

        /**
         * Reuses the adapter by swapping in jobEntries and notifying it, or creates the adapter on
         * the first result. No adapter is created while commonActivity is null.
         */
        override fun onJobsSorted(jobs: List<CommonNListJobEntry>) {
            val activity = commonActivity
            if (activity != null) {
                listAdapter?.run {
                    jobEntries = jobs
                    notifyDataSetChanged()
                } ?: run {
                    // リストアダプタ
                    listAdapter = ExaminationListFromCompanyAdapter(
                        activity,
                        jobs,
                        CommonNListItemEvent(),
                        BaseFragmentActivity.tapGuard
                    )
                }
            }

            // The adapter is attached and scrollToTop is applied only when listView has no adapter
            // yet. On later results the flag is left unchanged. Example: reloadList(true) followed
            // by the first result scrolls to row 0 and clears the flag.
            if (listView.adapter == null) {
                listView.adapter = listAdapter
                if (scrollToTop) {
                    listView.setSelection(0)
                    scrollToTop = false
                }
            }
            // Sets the indexer's maximum to the adapter's current item count.
            indexerHelper?.setMaxCount(listAdapter!!.count)
            indexerHelper?.show()

            showIfHasData()
        }
    }

    inner class TorvanoNarrowEvents : TorvanoNarrowEventDelegate {

        override fun getNarrowText(): String = "narrowType@ExaminationFromCompanyFragment"

        /**
         * Same guard as for sorting: without loaded data the selection is only stored in the
         * presenter.
         */
        override fun onNarrowTypeSelected(type: TorvanoNarrowType) {
            if (jobList == null) {
                return
            }
            applyNarrowFilter()
        }
    }
    // endregion

    // region presenter event delegate implementations
    inner class TorvanoListRisEvents : TorvanoListRisEventDelegate {

        /**
         * Key under which this screen listens for resume data changes.
         */
        override fun getListenerKey(): ResumeDataStore.ListenerKey = ResumeDataStore.ListenerKey.TORVANO_FROM_COMPANY

        /**
         * Updates the footer and the switch presenter with the new status. It then refreshes the
         * resume-status row of the empty-list adapter, calls showIfHasData and sends the resume
         * status log. Returns at once, without any of this, when there is no application context.
         */
        override fun onStatusChanged(status: ResumeInputStatusUseCase.Status) {
            val context = getApplicationContext() ?: return
            listFooterPresenter.updateStatus(status)
            val presenter = switchLayoutPresenter
                    as TorvanoFromCompanySwitchLayoutPresenter?
            if (presenter != null) {
                presenter.resumeInputStatus = status
                presenter.emptyAdapter.run {
                    // indexOfFirst gives -1 when there is no resume-status row; takeIf turns that
                    // into null. return@run then leaves only the run block, so showIfHasData and
                    // the log still run.
                    val index = items.indexOfFirst { item ->
                        item is EmptyItem.MainResumeInputStatus
                    }.takeIf { position ->
                        position != -1
                    } ?: return@run
                    val entry = items[index] as EmptyItem.MainResumeInputStatus
                    // CanVisible and Error both fill the row from ResumeDataStore; any other
                    // status clears both fields. Only that row is then redrawn.
                    when (presenter.resumeInputStatus) {
                        is ResumeInputStatusUseCase.Status.CanVisible,
                        is ResumeInputStatusUseCase.Status.Error -> {
                            entry.info = ResumeDataStore.resumeDataInfo
                            entry.condition = ResumeDataStore.resumeHopeCondition
                        }
                        else -> {
                            entry.info = null
                            entry.condition = null
                        }
                    }
                    notifyItemChanged(index)
                }
            }
            showIfHasData()
            ResumeStatusLogSender.sendResumeStatusLog(context)
        }
    }

    inner class TorvanoListFooterEvents : TorvanoListFooterEventDelegate {

        override fun canLoadMore(): Boolean = isActivityAvailable()

        /**
         * Returns without logging or navigating when commonActivity is null. Otherwise it stores
         * the chosen type before logging it and opening the resume editor.
         */
        override fun onResumeTypeSelected(type: ResumeType) {
            val context = commonActivity ?: return
            ResumeStatusLogSender.setResumeType(type)
            logResumeTypeEvent(this@ExaminationFromCompanyFragment, type)
            ResumeEditWebViewActivity.start(context, type)
        }
    }

    inner class TorvanoFromCompanySwitchLayoutEvents : TorvanoFromCompanySwitchLayoutEventDelegate {
        override fun isSwitchEnabled(): Boolean = isActivityAvailable()

        /**
         * Same flow as the footer: store the type, log it, open the editor for it.
         */
        override fun onResumeTypeChanged(type: ResumeType) {
            val context = commonActivity ?: return
            ResumeStatusLogSender.setResumeType(type)
            logResumeTypeEvent(this@ExaminationFromCompanyFragment, type)
            ResumeEditWebViewActivity.start(context, type)
        }
    }

    inner class KininrauFromCompanyListEvents : TorvanoFromCompanyListEventDelegate {

        override fun getCommonFragmentActivity(): CommonFragmentActivity? = commonActivity

        /**
         * Stores the loaded list and filters it for display. It then reports get_empty as "1" when
         * isListEmpty is true at this point, otherwise "0". The event is skipped when there is no
         * context.
         */
        override fun onListLoaded(list: ArrayList<CommonNListJobEntry>) {
            showNoticeIfNeeded()
            jobList = list
            applyNarrowFilter()
            val context = context
            if (context != null) {
                val argument = Bundle().apply {
                    putString("tab_name", "welcome")
                }
                if (isListEmpty) {
                    argument.putString("get_empty", "1")
                } else {
                    argument.putString("get_empty", "0")
                }
                try {
                    SCEvents.TORVANO.tabGetEmptyAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
            }
        }

        /**
         * Updates the notice and the shown layout, then hands the error code and body to the
         * parent ExaminationListFragment to display.
         */
        override fun onError(resultCode: WebApiTask.ErrorCode, error: Error?) {
            showNoticeIfNeeded()
            showIfHasData()
            eventCallback?.let {
                (it as ExaminationListFragment).showError(resultCode, error)
            }
        }
    }

    inner class TorvanoEvents : TorvanoEventDelegate {

        override fun getCommonFragmentActivity(): CommonFragmentActivity? = commonActivity

        /**
         * For CLIENT errors the body picks a TorvanoDeleteBadRequest. TOKEN_EXPIRED with
         * isRequestLogout logs the member out and returns before refreshData and unregisterView.
         * Other CLIENT errors show that request's message, and other codes show the generic
         * delete-failure text. The list is then refreshed and the job's view released so it can be
         * toggled again. The early returns for a missing context or activity also skip both steps.
         */
        override fun onEntryRemoveFailed(
            entry: CommonNListJobEntry,
            code: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = getApplicationContext() ?: return
            val activity = commonFragmentActivity ?: return
            // === compares enum constants by identity, which matches only the TOKEN_EXPIRED
            // constant itself.
            if (code == WebApiTask.ErrorCode.CLIENT) {
                // For CLIENT errors the error body is mapped to a TorvanoDeleteBadRequest value.
                // SERVER is used when nothing matches, and it supplies the toast message.
                val request = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoDeleteBadRequest.values(), error, TorvanoDeleteBadRequest.SERVER
                )
                if (
                    request === TorvanoDeleteBadRequest.TOKEN_EXPIRED
                    && request.isRequestLogout()
                ) {
                    MemberDao(context).logout(false)
                    showIfNotEmpty()
                    return
                }
                ToastUtil.showToast(activity, activity.getString(request.getMessageId()), null)
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.exam_delete_failure), null)
            }
            refreshData()
            cassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Mirrors onEntryRemoveFailed using TorvanoAdditionBadRequest and the add-failure text.
         * The logout path here also calls showNoticeIfNeeded.
         */
        override fun onEntryAddFailed(
            entry: CommonNListJobEntry,
            code: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = getApplicationContext() ?: return
            val activity = commonFragmentActivity ?: return
            if (code == WebApiTask.ErrorCode.CLIENT) {
                // For CLIENT errors the error body is mapped to a TorvanoAdditionBadRequest
                // value, with SERVER as the fallback.
                val request = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoAdditionBadRequest.values(), error, TorvanoAdditionBadRequest.SERVER
                )
                if (
                    request === TorvanoAdditionBadRequest.TOKEN_EXPIRED
                    && request.isRequestLogout()
                ) {
                    MemberDao(context).logout(false)
                    showIfNotEmpty()
                    showNoticeIfNeeded()
                    return
                }
                ToastUtil.showToast(activity, activity.getString(request.getMessageId()), null)
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.exam_add_failure), null)
            }
            refreshData()
            cassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Sends one of two tracking events depending on isMediation, plus a tracking call with the
         * member id and a page view carrying the job id. It then starts the addition animation. A
         * missing context or activity returns before any of this.
         */
        override fun onEntryAdded(entry: CommonNListJobEntry) {
            val context = getApplicationContext() ?: return
            val activity = commonFragmentActivity ?: return

            val argument = Bundle()
            argument.putString("id", entry.jobId)

            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                try {
                    SCEvents.TORVANO.FROM_COMPANY.welcomeRagKentoAddAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
            } else {
                try {
                    SCEvents.TORVANO.FROM_COMPANY.welcomeKentoAddAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
            }

            SPUtil.PushPermission.trackCriteoEventWithId(
                MemberDao(context).member?.memberId,
                "72liaf",
                entry.jobId.orEmpty(),
                1
            )

            SPUtil.PushPermission.sendPageViewWithParams(
                context,
                ALUtil.PAGE.ADD_EXAMINATION_LIST,
                "rqmt_id=${entry.jobId}",
                "ap_301"
            )

            // とりあえず追加したことにする
            cassettePresenter.startAdditionAnimation(
                activity,
                entry.jobId,
                AbTestUtil.SearchResultHopeRegister.toUnitFunction0(object : ImitationFunction0 {
                    override fun invoke() {
                        val callback = eventCallback
                        if (callback != null) {
                            (callback as ExaminationListFragment).hideError(true)
                        } else {
                            // リストを更新する
                            reloadList(true)
                            listRisPresenter.fetchResumeInputStatus(requireContext())
                        }
                    }
                })
            )
        }

        /**
         * Sends tracking for the removal and shows the success toast. It then hides the parent's
         * error or, with no parent, refreshes this list. Finally it releases the job's view so the
         * entry accepts toggles again.
         */
        override fun onEntryRemoved(entry: CommonNListJobEntry) {
            val context = getApplicationContext() ?: return
            val activity = commonFragmentActivity ?: return

            val argument = Bundle().apply {
                putString("id", entry.jobId)
            }

            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                try {
                    SCEvents.TORVANO.FROM_COMPANY.welcomeRagKentoRmvAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
            } else {
                try {
                    SCEvents.TORVANO.FROM_COMPANY.welcomeKentoRmvAction.track(context, argument)
                } catch (e: Exception) {
                    // no-op
                }
            }

            SPUtil.PushPermission.sendPageViewWithParams(
                context,
                ALUtil.PAGE.DEL_EXAMINATION_LIST,
                "rqmt_id=${entry.jobId}",
                "ap_301"
            )

            ToastUtil.showToast(activity, activity.getString(R.string.exam_delete_success))

            // とりあえず削除したことにする
            val callback = eventCallback
            if (callback != null) {
                (callback as ExaminationListFragment).hideError(true)
            } else {
                // リストを更新する
                refreshData()
            }
            cassettePresenter.unregisterView(entry.jobId)
        }

        override fun onSelectionChanged(jobId: Set<String>) {
            // no-op
        }

        override fun onError(resultCode: WebApiTask.ErrorCode, error: Error?) {
            // no-op
        }
    }

    inner class CommonNListItemEvent : CommonNListItemEventCallback {

        /**
         * A checked box adds the job only for a member whose token is valid, and does nothing
         * otherwise. An unchecked box asks for confirmation before removing. The job's view is
         * registered in cassettePresenter before each request so further taps are ignored until a
         * result handler releases it.
         */
        override fun onEntryToggle(view: View, entry: CommonNListJobEntry, index: Int, isChecked: Boolean) {
            if (cassettePresenter.hasViewForJob(entry.jobId)) {
                // 前の状態に戻ってからユーザーの操作を受け付ける
                return
            }
            if (isChecked) {
                val dto = MemberDao(commonActivity).member
                if (dto == null || dto.isTokenExpired()) {
                    // 未ログイン/ログイン期限切れの場合
                    return
                }
                // チェックを入れたら、かごに入れる
                cassettePresenter.registerView(entry.jobId, view)
                if (SPUtil.PushPermission.run { entry.isMediation() }) {
                    // Mediation entries use addMediationJob, and all others use addJobWithOptions.
                    torvanoPresenter.addMediationJob(entry, true, null)
                } else {
                    torvanoPresenter.addJobWithOptions(entry, null, true, null)
                }
            } else {
                // チェックを外したら、かごから出す
                val activity = commonActivity ?: return
                AlertDialog.Builder(activity).apply {
                    setTitle(getString(R.string.dialog_title_confirmation))
                    setMessage(getString(R.string.exam_dialog_message_hidden_caution))
                    // On confirmation, the cached job list files are cleared and the layouts reset
                    // to loading before the remove request is sent. Without an application context
                    // nothing happens.
                    setPositiveButton(getString(R.string.exam_dialog_button_positive)) { _, _ ->
                        getApplicationContext()?.let { context ->
                            // 取得できたキャッシュファイルを削除
                            ExaminationJobListV3Parser.clearCacheFiles(context)
                            switchLayoutPresenter?.run {
                                hideAllViews()
                                reloadList()
                            }
                            showLoading()
                            // 非表示アニメーションする
                            cassettePresenter.registerView(entry.jobId, view)
                            // Mediation entries are removed with false as the second argument, and
                            // the others with true.
                            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                                torvanoPresenter.removeMediationJob(entry, false)
                            } else {
                                torvanoPresenter.removeJob(entry, true)
                            }
                        }
                    }
                    setNegativeButton(getString(R.string.exam_dialog_button_negative)) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.create().apply {
                    // The show listener is set before show() so it is in place when the dialog
                    // first appears.
                    setOnShowListener(`RNNDialogUtil$1`(this, activity))
                    show()
                }
            }
        }

        /**
         * Tags the click with a different action_name for mediation entries. A tracking failure is
         * ignored, and the click is always forwarded to the parent with the "welcome" tab name.
         */
        override fun onEntryClick(view: View, entry: CommonNListJobEntry, index: Int) {
            val argument = Bundle()
            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                argument.putString("action_name", "welcome_to_ap_104_rag")
            } else {
                argument.putString("action_name", "welcome_to_job")
            }
            try {
                SCEvents.TORVANO.remainingItemsAction.track(commonActivity, argument)
            } catch (e: Exception) {
                // no-op
            }

            eventCallback?.let {
                (it as ExaminationListFragment).onEntryClicked(view, entry, "welcome")
            }
        }
    }
    // endregion
}
