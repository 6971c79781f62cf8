/*
 * Shows the signed-in member's saved jobs and companies in one list view, with a header that
 * switches between a job tab and a company tab. refreshData starts a fetch through the list
 * presenter's use case. The loaded ExaminationList fills the company adapter directly. Its
 * unentered jobs are narrowed by applyJobFilter and passed to the sort presenter, whose
 * onJobsSorted callback fills the job adapter and attaches the adapter that matches currentTab.
 * Inner event classes receive the presenters' callbacks, and most members depend on the presenters
 * that onViewCreated creates. Deletion goes through a confirmation dialog and TorvanoPresenter,
 * whose callbacks show a toast and then reload or hand off to the parent list fragment.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

import androidx.appcompat.app.AlertDialog

import io.repro.android.Repro

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.abtest.pattern.TorvanoRemainingItemsPattern
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.job.detail.MediationEntryFormWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeEditWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.IMyselfEntity
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.MyselfCompanyEntity
import jp.co.solnevan.rikunabinext.data.entity.ui.torvano.MyselfJobEntity
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.ExaminationJobListV3Parser
import jp.co.solnevan.rikunabinext.data.store.api.parser.isWelcomeCategory10Or20
import jp.co.solnevan.rikunabinext.data.store.api.parser.matchesWelcomeCategoryByPermission
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.translator.TorvanoMyselfItemTranslator
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoListFooterEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.TorvanoListFooterPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoListRisEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoListRisPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoMyselfListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoMyselfListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoMyselfSwitchLayoutEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoMyselfSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListMySelfCompanyAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListMySelfJobAdapter
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.`RNNDialogUtil$1`
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.extension.contextIfAttached
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import calvizo.core.util.ToastUtil

/**
 * Acts as its own header click listener, list scroll listener and callback for both adapters. Its
 * state is currentTab plus the adapters and the last loaded list, and it reaches the enclosing
 * list fragment by casting eventCallback to ExaminationListFragment.
 */
class ExaminationMySelfFragment : CommonExaminationFragment(), View.OnClickListener,
    AbsListView.OnScrollListener, ExaminationListMySelfJobAdapter.Callback, ExaminationListMySelfCompanyAdapter.Callback {

    companion object {

        /**
         * 未応募の求人を絞り込み条件で抽出し、ソートプレゼンターへ渡す
         */
        @JvmStatic
        fun applyJobFilter(fragment: ExaminationMySelfFragment) {
            // Needs examinationList to be loaded, because of the !! on the next lines. Both narrow
            // and sort callbacks check for null before calling this, and onExaminationsLoaded
            // assigns the list before calling it.
            val sortPresenter = fragment.sortPresenter
            val narrowPresenter = fragment.narrowPresenter
            val allJobList = fragment.examinationList!!.validJobEntries()
            val jobListFromContract = mutableListOf<ExaminationList.JobEntry>()
            val jobListFromNonContract = mutableListOf<ExaminationList.JobEntry>()
            // Jobs the member has already applied to are dropped before narrowing, so every narrow
            // type starts from the unentered jobs only.
            for (job in allJobList) {
                if (!job.isEntered) {
                    jobListFromNonContract.add(job)
                }
            }
            // Filters by ordinal, so reordering the TorvanoNarrowType constants changes the
            // result. Ordinal 0 keeps every unentered job, 1 keeps only welcome jobs and 2
            // only interview-commitment jobs. Any other ordinal leaves the list empty, so the sort receives
            // nothing.
            when (narrowPresenter!!.narrowType.ordinal) {
                0 -> jobListFromContract.addAll(jobListFromNonContract)
                1 -> jobListFromContract.addAll(jobListFromNonContract.mapNotNull { if (it.isWelcomeCategory10Or20()) it else null })
                2 -> jobListFromContract.addAll(jobListFromNonContract.mapNotNull { if (it.matchesWelcomeCategoryByPermission()) it else null })
            }

            // The adapter is not touched here; the sorted list comes back through
            // TorvanoSortEvents.onSorted.
            sortPresenter!!.sortEntries(jobListFromContract)
        }

        @JvmField
        val defaultCode = 0

        /**
         * Sends one tracking event for a resume section chosen from the footer or the empty
         * layout, tagged with the tab that is showing.
         */
        @JvmStatic
        fun sendTabTrackingEvent(fragment: ExaminationMySelfFragment, type: ResumeType) {
            // A detached fragment has no context, so nothing is tracked.
            val context = fragment.context ?: return
            val bundle = Bundle()
            bundle.putString("tab_name", fragment.currentTab)
            // Only ordinals 1, 2 and 8 send an event, and each maps to its own action; any other
            // resume type is silently skipped. A tracking failure is caught so that opening the
            // resume editor afterwards still goes ahead.
            when (type.ordinal) {
                1 -> try {
                    SCEvents.TORVANO.tabJobCareerNotEnteredAction.track(context, bundle)
                } catch (ignored: Exception) {
                    // 失敗しても継続
                }
                2 -> try {
                    SCEvents.TORVANO.tabQualificationNotEnteredAction.track(context, bundle)
                } catch (ignored: Exception) {
                    // 失敗しても継続
                }
                8 -> try {
                    SCEvents.TORVANO.tabHopeNotEnteredAction.track(context, bundle)
                } catch (ignored: Exception) {
                    // 失敗しても継続
                }
            }
        }
    }

    var changeJobButton: View? = null
    var changeCompanyButton: View? = null
    /**
     * Both adapters are created lazily by the first load or sort result and are then reused, with
     * only their lists replaced on later loads.
     */
    var jobAdapter: ExaminationListMySelfJobAdapter? = null
    var companyAdapter: ExaminationListMySelfCompanyAdapter? = null
    /**
     * Null until the first page of results arrives and reset to null by each logged-in refresh, so
     * narrow and sort changes made in between are ignored.
     */
    var examinationList: ExaminationList? = null
    /**
     * Holds "joblist" or "companylist" and decides which adapter the list view shows, which empty
     * message is used and which tab name goes into tracking bundles.
     */
    var currentTab: String? = null
    var narrowPresenter: TorvanoNarrowPresenter? = null
    var sortPresenter: TorvanoSortPresenter? = null
    var myselfListPresenter: TorvanoMyselfListPresenter? = null
    var torvanoPresenter: TorvanoPresenter? = null
    var listRisPresenter: TorvanoListRisPresenter? = null
    var listFooterPresenter: TorvanoListFooterPresenter? = null
    /**
     * Keeps a narrow type requested before onViewCreated has created the narrow presenter, so that
     * restoreState can apply it then.
     */
    var initialNarrowType: TorvanoNarrowType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host can open the company tab directly through the "myself_page_init" argument;
        // without it the job tab is shown.
        currentTab = FragmentUtil.getStringArgument(this, "myself_page_init", "joblist")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.examination_list_myself_fragment, container, false)

        listView = root.findViewById(R.id.examination_listview)
        this.container = root.findViewById(R.id.examination_progress)
        val headerView = View.inflate(commonActivity, R.layout.examination_list_myself_header, null)

        changeJobButton = headerView.findViewById(R.id.examination_change_job)
        changeJobButton!!.setOnClickListener(this)
        changeCompanyButton = headerView.findViewById(R.id.examination_change_company)
        changeCompanyButton!!.setOnClickListener(this)

        // The header is added as non-selectable and counts in headerViewsCount, which onScroll
        // subtracts when it maps visible rows to job entries.
        listView.addHeaderView(headerView, null, false)

        // The indexer is tied to the same list view, and the tab switches and sort results update
        // its item count.
        indexerHelper = IndexerHelper(root.findViewById(R.id.indexer_container), listView, this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // リスインプレゼンター初期化
        listRisPresenter = TorvanoListRisPresenter(TorvanoListRisEvents())
        listRisPresenter!!.observeResumeInputStatus(this)

        // フッタープレゼンター初期化
        listFooterPresenter = TorvanoListFooterPresenter(TorvanoListFooterEvents())
        listFooterPresenter!!.bindFooter(listView)

        // 絞り込みプレゼンター
        narrowPresenter = TorvanoNarrowPresenter(TorvanoNarrowEvents())
        // A saved narrow type from a recreated instance goes to restoreState together with any
        // type buffered by applyNarrowType.
        narrowPresenter!!.restoreState(savedInstanceState, initialNarrowType)

        // ソートプレゼンター初期化
        sortPresenter = TorvanoSortPresenter(TorvanoSortEvents())
        sortPresenter!!.observeTopicResults(this)
        // The sort type is restored from the saved bundle, using the context for its stored
        // default.
        sortPresenter!!.restoreSortType(requireContext(), savedInstanceState)

        // マイページ一覧取得プレゼンター初期化
        myselfListPresenter = TorvanoMyselfListPresenter(TorvanoMyselfListEvents())
        myselfListPresenter!!.attachFragment(this)

        // それ以外の気になるプレゼンター初期化
        torvanoPresenter = TorvanoPresenter(TorvanoEvents())
        torvanoPresenter!!.bindViewModels(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the narrow and sort state that onViewCreated reads back through restoreState and
        // restoreSortType when the fragment is recreated.
        super.onSaveInstanceState(outState)
        narrowPresenter!!.saveState(outState)
        sortPresenter!!.saveSortType(outState)
    }

    override fun createSwitchLayoutPresenter(): TorvanoSwitchLayoutPresenter? {
        // Returns null before the view exists, so the base class has no layout switcher to use
        // yet.
        val root = view ?: return null
        val presenter = TorvanoMyselfSwitchLayoutPresenter(
            this,
            root.findViewById(R.id.examination_list_container),
            root.findViewById(R.id.examination_myself_empty_layout),
            root.findViewById(R.id.examination_myself_not_login_layout),
            root.findViewById(R.id.examination_myself_empty_for_narrow_layout),
            TorvanoMyselfSwitchLayoutEvents()
        )
        // The new switcher starts on the current tab so that its empty messages and tab selection
        // match the list.
        presenter.selectedTabName = currentTab
        return presenter
    }

    override fun getScreenName(): String = "kento_joblist_at_search"

    override fun refreshData() {
        // Does nothing while detached, because the login check and the resume fetch need a
        // context.
        contextIfAttached() ?: return
        // Tells the parent list that this page is loading again.
        eventCallback?.let { (it as ExaminationListFragment).isListLoaded = false }
        // A fetch, topic load or resume-status load is already in progress, so a second refresh is
        // dropped instead of starting another request.
        if (hasPendingNotice()) {
            return
        }
        switchLayoutPresenter?.let {
            it.hideAllViews()
        }
        // The old rows are cleared at once so stale entries are not shown while the new page
        // loads.
        jobAdapter?.let {
            it.clear()
            jobAdapter!!.notifyDataSetChanged()
        }
        companyAdapter?.let {
            it.clear()
            companyAdapter!!.notifyDataSetChanged()
        }
        // Logged-out members get empty lists and no indexer, and no fetch is made; the
        // not-logged-in layout is chosen by the base display logic.
        if (!MastersUtil.isMemberLoggedIn(commonActivity)) {
            jobAdapter?.let {
                it.jobEntries = mutableListOf()
                it.notifyDataSetChanged()
            }
            companyAdapter?.let {
                it.companies = mutableListOf()
                it.notifyDataSetChanged()
            }
            indexerHelper.setVisibility(View.GONE)
            showIfNotEmpty()
        } else {
            showLoading()
            // Clearing the list makes narrow and sort callbacks return early until
            // onExaminationsLoaded arrives.
            examinationList = null
            val useCase = myselfListPresenter!!.getUseCase()!!
            // The isLoading flag is set before the request so that hasPendingNotice reports the
            // fetch at once. The page is requested with an empty ExaminationList and a size of
            // 100.
            if (!useCase.isLoading) {
                useCase.isLoading = true
                useCase.fetchTorvanoPage(ExaminationList(), 100)
            }
        }
        // Resume input status is fetched on every refresh, logged in or not, and its result
        // reaches TorvanoListRisEvents.onStatusChanged.
        listRisPresenter!!.fetchResumeInputStatus(requireContext())
    }

    /**
     * Picks one of three displays. Logged out returns true. An empty list shows either the
     * narrowed-empty view, which returns false, or the tab's empty message plus suggested jobs,
     * which returns true. A non-empty list shows the content for the current tab and returns
     * false.
     */
    override fun isDataLoaded(): Boolean {
        if (!MastersUtil.isMemberLoggedIn(commonActivity)) {
            showIfNotEmpty()
            return true
        }
        val presenter = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter? ?: return false
        presenter.selectedTabName = currentTab
        if (isListEmpty) {
            // An empty job tab under a narrow other than "all" means only the filter removed
            // everything, so it gets the narrow-specific message instead of the general empty
            // screen.
            if ("joblist" == currentTab && !narrowPresenter!!.isAll()) {
                presenter.addEmptyView(R.string.exam_empty_message_narrow)
                // skipHide is set and the third content view is made visible before hideAllViews
                // runs. Keep this order if you change the steps.
                presenter.skipHide = true
                val contentView3 = presenter.contentView3
                contentView3?.let {
                    it.visibility = View.VISIBLE
                }
                presenter.hideAllViews()
                return false
            }
            // Any tab name other than the two known ones shows no message but still shows the
            // suggested job list below.
            when (presenter.selectedTabName) {
                "joblist" -> presenter.showEmptyMessage(
                    R.string.empty_message_function_for_torvano_myself_job,
                    R.drawable.empty_torvano,
                    R.string.empty_prom_for_torvano_myself_job
                )
                "companylist" -> presenter.showEmptyMessage(
                    R.string.empty_message_function_for_torvano_myself_company,
                    R.drawable.empty_torvano,
                    R.string.empty_prom_for_torvano_myself_company
                )
                else -> {
                }
            }
            // The three lambdas let the switcher show loading, fall back to the empty state and
            // open a suggested job. A tap is logged and then passed to the parent list fragment's
            // entry handler.
            presenter.showEmptyWithJobList(commonActivity, { showLoading() }, { showEmptyState() }, { view, companyOrRisConfigJobEntry ->
                // 求人詳細表示
                commonActivity?.let {
                    if (it.isAvailable()) {
                        SCLog.sendEvent(it, SCEvents.N_LIST.emptyJobListToAp104Action)
                        eventCallback?.let { callback ->
                            (callback as ExaminationListFragment).onEntryClicked(view, companyOrRisConfigJobEntry, null)
                        }
                    }
                }
            })
            return true
        }
        presenter.showContentContainer()
        presenter.selectTab(currentTab.orEmpty())
        return false
    }

    override fun hasPendingNotice(): Boolean {
        // A missing use case counts as not loading. Any one of the three conditions blocks
        // refreshData.
        return (myselfListPresenter!!.getUseCase()?.isLoading
            ?: false) || sortPresenter!!.isTopicLoaded() || listRisPresenter!!.isLoading
    }

    override fun isDataEmpty(): Boolean {
        // Always shows the not-logged-in message and container and returns false. It also returns
        // false when no switcher exists yet.
        val presenter = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter? ?: return false
        presenter.selectedTabName = currentTab
        presenter.showNotLoginMessage(R.string.not_login_message_function)
        presenter.showNotLoginContainer()
        return false
    }

    override fun applyNarrowType(type: TorvanoNarrowType) {
        val presenter = narrowPresenter
        // Called before onViewCreated, the type is only stored and is applied when the presenter
        // is built.
        if (presenter == null) {
            initialNarrowType = type
            return
        }
        presenter.setNarrowType(type)
    }

    override fun applySortType(type: TorvanoSortType) {
        sortPresenter!!.changeSortType(type)
    }

    override fun getNarrowType(): TorvanoNarrowType = narrowPresenter!!.narrowType

    override fun getSortType(): TorvanoSortType = sortPresenter!!.sortType

    override fun getEmptyText(): String? {
        return currentTab
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    /**
     * Sends a remaining-items tracking event for each job row on screen, on the job tab only. It
     * maps list positions to entries by subtracting the header, and also the footer on the last
     * screen. Example: 1 header, 1 footer, firstVisibleItem 0, 5 visible, 12 total gives end 5,
     * reduced to 4, so entries 1 to 3 are tracked. With firstVisibleItem 8, 4 visible and 12
     * total, end equals the total and becomes 10, so only entry 9 is tracked.
     */
    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val context = contextIfAttached() ?: return
        if (!TextUtils.equals(currentTab, "joblist")) {
            return
        }
        val adapter = jobAdapter ?: return
        if (adapter.isEmpty) {
            return
        }
        val headerViewCount = listView.headerViewsCount
        val footerViewCount = listView.footerViewsCount
        var end = firstVisibleItem + visibleItemCount
        end -= if (end == totalItemCount) headerViewCount + footerViewCount else headerViewCount
        for (i in firstVisibleItem + headerViewCount until end) {
            // A null entry list ends the method rather than skipping one row.
            val listEntry = jobAdapter!!.jobEntries?.get(i) ?: return
            TorvanoRemainingItemsPattern.resolveStrategy(context).trackRemainingEvent(context, listEntry.remainingItemCount)
        }
    }

    /**
     * Does nothing if the job tab is already selected, so repeated taps cause no tracking or
     * redraw.
     */
    private fun switchToJobList() {
        if ("joblist" == currentTab) {
            return
        }
        currentTab = "joblist"
        val presenter = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter?
        presenter?.selectedTabName = currentTab
        // The adapter is only swapped when an adapter is already attached and it is not the job
        // one. Before the first sort result attaches one, only the tab name changes, and
        // onJobsSorted later attaches the adapter for that tab.
        if (jobAdapter != null && listView.adapter != null && listView.adapter !is ExaminationListMySelfJobAdapter) {
            changeJobButton!!.isSelected = true
            changeCompanyButton!!.isSelected = false
            listView.adapter = jobAdapter
            indexerHelper.setCount(jobAdapter!!.count)
            // The indexer is recounted for the new adapter and faded with a delay of 0.
            indexerHelper.fadeIndexer(0)
            showIfHasData()
        } else {
            showIfHasData()
        }
        eventCallback?.let {
            // Filter buttons belong to the parent's first pager page, so they are refreshed only
            // while that page is visible. The tab view is tracked whichever page is shown.
            if ((eventCallback as ExaminationListFragment).viewPager.currentItem == 0) {
                (eventCallback as ExaminationListFragment).updateFilterButtons(currentTab)
            }
            (eventCallback as ExaminationListFragment).trackTabView(currentTab)
        }
    }

    /**
     * Mirrors switchToJobList for the company tab. Narrow and sort do not apply here, because
     * their callbacks ignore this tab.
     */
    private fun switchToCompanyList() {
        if ("companylist" == currentTab) {
            return
        }
        currentTab = "companylist"
        val presenter = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter?
        presenter?.selectedTabName = currentTab
        // Same condition as in switchToJobList: the company adapter must exist and some other
        // adapter must be on screen.
        if (companyAdapter != null && listView.adapter != null && listView.adapter !is ExaminationListMySelfCompanyAdapter) {
            changeJobButton!!.isSelected = false
            changeCompanyButton!!.isSelected = true
            listView.adapter = companyAdapter
            indexerHelper.setCount(companyAdapter!!.count)
            indexerHelper.fadeIndexer(0)
            showIfHasData()
        } else {
            showIfHasData()
        }
        eventCallback?.let {
            if ((eventCallback as ExaminationListFragment).viewPager.currentItem == 0) {
                (eventCallback as ExaminationListFragment).updateFilterButtons(currentTab)
            }
            (eventCallback as ExaminationListFragment).trackTabView(currentTab)
        }
    }

    /**
     * Logs the apply tap and then routes to one of three entry paths. Mediation jobs with a URL
     * that WebViewUtil reports as external open MediationEntryFormWebViewActivity for a result.
     * Other mediation jobs open their URL with an ACTION_VIEW intent. All other jobs go through
     * EntryFormSwitchPresenter.
     */
    override fun onJobApplyClicked(jobEntry: ExaminationList.JobEntry) {
        val activity = commonActivity
        if (activity != null && activity.isAvailable()) {
            val context: Context = contextIfAttached() ?: return
            // Mediation jobs are logged with their own action. Other jobs send the apply-form
            // action with the formatted remaining-item count from the active
            // TorvanoRemainingItemsPattern strategy.
            if (SPUtil.PushPermission.run { jobEntry.isMediation() }) {
                SCLog.send(context, SCEvents.TORVANO.joblistToSpRagAction)
            } else {
                val params = Bundle()
                params.putString(
                    "torvano_remaining_items_log_apply_button",
                    TorvanoRemainingItemsPattern.resolveStrategy(context).formatRemainingCount(jobEntry.remainingItemCount)
                )
                val e = SCEvents.TORVANO.joblistToApplyFormAction
                try {
                    e.track(context, params)
                } catch (ignored: Exception) {
                    // 失敗しても継続
                }
            }
            Repro.track("ApplyButtonConsiderList")
            eventCallback?.let {
                // Reads a flag from the loaded list, so a tap can only arrive after a load,
                // because rows only exist then.
                val enableValidCorporateEntry = examinationList!!.isEnabledOneOneEntryForm
                val listFragment = it as ExaminationListFragment
                val hostActivity = listFragment.baseActivity
                // Without a host activity on the parent fragment, the tap is tracked but no form
                // opens.
                if (hostActivity != null) {
                    if (SPUtil.PushPermission.run { jobEntry.isMediation() }) {
                        if (WebViewUtil.isExternalUrl(jobEntry.applicationFormUrl)) {
                            MediationEntryFormWebViewActivity.launchForResult(
                                hostActivity,
                                jobEntry.applicationFormUrl.orEmpty(),
                                jobEntry.jobId.orEmpty(),
                                jobEntry.examinationAlreadyAdd,
                                jobEntry.applicationWelcomeCategoryCode
                            )
                        } else {
                            hostActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(jobEntry.applicationFormUrl)))
                        }
                    } else {
                        // "ap_301joblist" and 0 are passed to the entry form switch as this
                        // screen's origin values.
                        EntryFormSwitchPresenter.openEntryForm(listFragment, enableValidCorporateEntry, jobEntry, "ap_301joblist", 0)
                    }
                }
            }
        }
    }

    /**
     * The row's tap here leads to removal, not to details. A job entity is translated to a
     * CommonNListJobEntry. A company entity becomes an entry with a null jobId and only its
     * corporation and window codes set.
     */
    override fun onMyselfEntityClicked(entity: IMyselfEntity<*>) {
        val activity = commonActivity
        if (activity != null && activity.isAvailable()) {
            if (entity is MyselfJobEntity) {
                showDeleteConfirmDialog(TorvanoMyselfItemTranslator.translate(entity.item))
            }
            if (entity is MyselfCompanyEntity) {
                val item: ExaminationList.Company = entity.item
                val jobEntry = CommonNListJobEntry().apply {
                    title = CommonNListJobEntry.Title().apply {
                        publishRequirementCategoryCode = null
                    }
                    // The null jobId is what makes onEntryRemoved treat the removal as a company
                    // removal.
                    jobId = null
                    corpCode = item.corporationCode
                    windowCode = item.windowCode
                }
                showDeleteConfirmDialog(jobEntry)
            }
        }
    }

    private fun showDeleteConfirmDialog(jobEntry: CommonNListJobEntry) {
        val activity = commonActivity ?: return
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.dialog_title_confirmation))
        builder.setMessage(getString(R.string.exam_dialog_message))
        // On confirmation the parser's cache files are deleted, so the next fetch cannot reuse
        // cached data. The layout is hidden and loading is shown before the removal request. The
        // result comes back through TorvanoEvents.onEntryRemoved or onEntryRemoveFailed.
        builder.setPositiveButton(getString(R.string.exam_dialog_button_positive)) { _: DialogInterface?, _: Int ->
            val context = contextIfAttached()
            if (context != null) {
                ExaminationJobListV3Parser.clearCacheFiles(context)
                switchLayoutPresenter?.let {
                    it.hideAllViews()
                }
                showLoading()
                // Mediation jobs use their own removal call with false; all other entries, company
                // entries included, use removeJob with true.
                if (SPUtil.PushPermission.run { jobEntry.isMediation() }) {
                    torvanoPresenter!!.removeMediationJob(jobEntry, false)
                } else {
                    torvanoPresenter!!.removeJob(jobEntry, true)
                }
            }
        }
        builder.setNegativeButton(getString(R.string.exam_dialog_button_negative)) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        val dialog = builder.create()
        // The show listener is attached before show() so that it runs on the dialog's first
        // display.
        dialog.setOnShowListener(`RNNDialogUtil$1`(dialog, activity))
        dialog.show()
    }

    override fun onClick(view: View) {
        // Taps are ignored when the host activity is unavailable.
        if (!isActivityAvailable()) {
            return
        }
        when (view.id) {
            // Buttons in the list header and in the empty layout lead to the same switch, so both
            // places stay consistent.
            R.id.examination_change_job, R.id.examination_empty_change_job -> switchToJobList()
            R.id.examination_change_company, R.id.examination_empty_change_company -> switchToCompanyList()
            else -> {
            }
        }
    }

    inner class TorvanoNarrowEvents : TorvanoNarrowEventDelegate {

        override fun getNarrowText() = "narrowType@ExaminationMySelfFragment"

        /**
         * Narrowing only refilters jobs that have already loaded, and only while the job tab is
         * showing. The company list has no narrow filter.
         */
        override fun onNarrowTypeSelected(narrowType: TorvanoNarrowType) {
            if (examinationList == null) {
                return
            }
            if (!TextUtils.equals(currentTab, "joblist")) {
                return
            }
            applyJobFilter(this@ExaminationMySelfFragment)
        }
    }

    inner class TorvanoSortEvents : TorvanoSortEventDelegate {

        override fun getSortLabel() = "sortType@ExaminationMySelfFragment"

        /**
         * A sort change reruns the whole filter so that the sort presenter always gets the list
         * narrowed by the current type.
         */
        override fun onSortTypeSelected(type: TorvanoSortType) {
            if (examinationList == null) {
                return
            }
            if (!TextUtils.equals(currentTab, "joblist")) {
                return
            }
            applyJobFilter(this@ExaminationMySelfFragment)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onJobsSorted(list: List<CommonNListJobEntry>) {
            val context: CommonFragmentActivity? = commonActivity
            if (context != null) {
                // Without an activity no job adapter is created, and jobAdapter stays as it was.
                jobAdapter.let {
                    if (it == null) {
                        jobAdapter = ExaminationListMySelfJobAdapter(context, list as List<ExaminationList.JobEntry>, this@ExaminationMySelfFragment)
                    } else {
                        it.jobEntries = list as List<ExaminationList.JobEntry>
                        it.notifyDataSetChanged()
                    }
                }
            }

            // Only on the first result after the view is built is the list view's adapter null.
            // The adapter for currentTab is then attached, the header buttons selected and the
            // list scrolled to the top. Later results only update the indexer count.
            if (TextUtils.equals("companylist", currentTab)) {
                if (listView.adapter == null) {
                    listView.adapter = companyAdapter
                    changeJobButton!!.isSelected = false
                    changeCompanyButton!!.isSelected = true
                    currentTab = "companylist"
                    val presenter: TorvanoMyselfSwitchLayoutPresenter? = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter?
                    presenter?.selectedTabName = currentTab
                    listView.setSelection(0)
                }
                // companyAdapter is expected here because onExaminationsLoaded creates it before
                // it calls applyJobFilter.
                indexerHelper.setCount(companyAdapter!!.count)
                indexerHelper.fadeIndexer(0)
            } else {
                if (listView.adapter == null) {
                    listView.adapter = jobAdapter
                    changeJobButton!!.isSelected = true
                    changeCompanyButton!!.isSelected = false
                    currentTab = "joblist"
                    val presenter: TorvanoMyselfSwitchLayoutPresenter? = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter?
                    presenter?.selectedTabName = currentTab
                    listView.setSelection(0)
                }
                indexerHelper.setCount(jobAdapter!!.count)
                indexerHelper.fadeIndexer(0)
            }
            // Lets the base class choose between the content, the empty view and the not-logged-in
            // view now that the data is in.
            showIfHasData()
        }

        override fun onSortDismissed() {
            // Closing the sort picker only shows the loading indicator. The list is redrawn when
            // the next sorted result arrives.
            showLoading()
        }
    }

    inner class TorvanoMyselfListEvents : TorvanoMyselfListEventDelegate {

        override fun getCommonFragmentActivity(): CommonFragmentActivity? {
            return commonActivity
        }

        /**
         * Runs when the list fetch succeeds. It stores the list, fills the company adapter,
         * refilters the jobs for the job adapter, clears the parent's error view and tracks
         * whether the current tab came back empty.
         */
        override fun onExaminationsLoaded(list: ExaminationList) {
            showNoticeIfNeeded()
            examinationList = list

            val entities = mutableListOf<ExaminationList.Company>()
            val resultCompanyList = mutableListOf<ExaminationList.Company>()
            for (item in list.allCompanies()) {
                // 全求人が仲介求人の企業は除外する
                val isRegistered = item.getJobEntries().takeIf { it.isNotEmpty() }?.all {
                    SPUtil.PushPermission.run { it.isMediation() }
                } ?: false
                if (!isRegistered) {
                    resultCompanyList.add(item)
                }
            }
            entities.addAll(resultCompanyList)
            commonActivity?.let { activity ->
                companyAdapter.let {
                    if (it == null) {
                        companyAdapter = ExaminationListMySelfCompanyAdapter(activity, entities, this@ExaminationMySelfFragment)
                    } else {
                        it.companies = entities
                        it.notifyDataSetChanged()
                    }
                }
            }

            // Must run after companyAdapter is set, because onJobsSorted dereferences
            // companyAdapter when it updates the indexer.
            applyJobFilter(this@ExaminationMySelfFragment)
            eventCallback?.let {
                (eventCallback as ExaminationListFragment).hideError(false)
            }

            context?.let {
                val params = Bundle()
                params.putString("tab_name", currentTab)
                // isListEmpty is read after the adapters are filled, so get_empty is "1" or "0"
                // for the tab being shown.
                if (isListEmpty) {
                    params.putString("get_empty", "1")
                } else {
                    params.putString("get_empty", "0")
                }
                val e = SCEvents.TORVANO.tabGetEmptyAction
                try {
                    e.track(it, params)
                } catch (ignore: Exception) {
                    // 失敗しても継続
                }
            }
        }

        /**
         * A failed fetch still shows whatever data is present and passes the error code and body
         * to the parent list fragment.
         */
        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
            showNoticeIfNeeded()
            showIfHasData()
            eventCallback?.let {
                (eventCallback as ExaminationListFragment).showError(errorCode, error)
            }
        }
    }

    inner class TorvanoMyselfSwitchLayoutEvents : TorvanoMyselfSwitchLayoutEventDelegate {
        /**
         * The switch layout reports its shown state as the company tab and its hidden state as the
         * job tab.
         */
        override fun onLayoutShown() {
            switchToCompanyList()
        }

        override fun onLayoutHidden() {
            switchToJobList()
        }

        /**
         * Switching is allowed only while the host activity is available.
         */
        override fun isSwitchEnabled() = isActivityAvailable()

        override fun onResumeTypeChanged(type: ResumeType) {
            val activity = commonActivity ?: return
            // The resume type is stored before the tracking event and the editor launch, so later
            // status logs refer to this section.
            ResumeStatusLogSender.setResumeType(type)
            sendTabTrackingEvent(this@ExaminationMySelfFragment, type)
            ResumeEditWebViewActivity.start(activity, type)
        }
    }

    inner class TorvanoListRisEvents : TorvanoListRisEventDelegate {
        /**
         * Registers under the TORVANO_MYSELF key, so this screen's status updates are kept apart
         * from other listeners of the resume data store.
         */
        override fun getListenerKey(): ResumeDataStore.ListenerKey {
            return ResumeDataStore.ListenerKey.TORVANO_MYSELF
        }

        /**
         * Passes a new resume input status to the footer and the switch layout, then updates the
         * first resume-status row in the empty-list adapter, if there is one. Inside that block
         * the name status refers to that row and shadows the parameter.
         */
        override fun onStatusChanged(status: ResumeInputStatusUseCase.Status) {
            val context = contextIfAttached() ?: return
            listFooterPresenter!!.updateStatus(status)
            val presenter = switchLayoutPresenter as TorvanoMyselfSwitchLayoutPresenter?
            presenter?.let {
                it.resumeInputStatus = status
                val emptyAdapter: EmptyRecyclerAdapter? = it.emptyAdapter
                emptyAdapter?.let {
                    // When the empty adapter has no resume-status row, the row update is skipped,
                    // but the data display and the status log below still run.
                    val target = emptyAdapter.items.withIndex().firstOrNull { ie ->
                        ie.value is EmptyItem.MainResumeInputStatus
                    } ?: return@let

                    val index = target.index
                    val status = emptyAdapter.items[index] as EmptyItem.MainResumeInputStatus

                    // 表示可能またはエラーの場合はデータストアの履歴書ステータスを設定し、それ以外はクリアする。
                    val presenterStatus = presenter.resumeInputStatus
                    if (presenterStatus is ResumeInputStatusUseCase.Status.CanVisible || presenterStatus is ResumeInputStatusUseCase.Status.Error) {
                        status.info = ResumeDataStore.resumeDataInfo
                        status.condition = ResumeDataStore.resumeHopeCondition
                    } else {
                        status.info = null
                        status.condition = null
                    }

                    val emptyAdapter2: EmptyRecyclerAdapter? = presenter.emptyAdapter
                    // Only the changed row is redrawn, not the whole empty list.
                    emptyAdapter2!!.notifyItemChanged(index)
                }
            }

            showIfHasData()
            ResumeStatusLogSender.sendResumeStatusLog(context)
        }
    }

    /**
     * 気になる系イベント通知
     */
    inner class TorvanoEvents : TorvanoEventDelegate {

        override fun getCommonFragmentActivity(): CommonFragmentActivity? {
            return commonActivity
        }

        /**
         * Handles a failed removal. Client errors are matched to a TorvanoDeleteBadRequest, with
         * SERVER when nothing matches, and their message is shown; any other error code shows the
         * generic delete-failure message. The list is then reloaded to clear the loading state set
         * by the dialog.
         */
        override fun onEntryRemoveFailed(
            jobEntry: CommonNListJobEntry,
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context: Context = contextIfAttached() ?: return
            val activity = getCommonFragmentActivity() ?: return
            if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoDeleteBadRequest.values(),
                    error,
                    TorvanoDeleteBadRequest.SERVER
                )
                // An expired token whose value asks for logout signs the member out and shows the
                // logged-out view. It returns without a toast or a reload.
                if (badRequest == TorvanoDeleteBadRequest.TOKEN_EXPIRED && badRequest.isRequestLogout) {
                    MemberDao(context).logout(false)
                    showIfNotEmpty()
                    return
                }
                ToastUtil.showToast(activity, activity.getString(badRequest!!.messageId), null)
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.exam_delete_failure), null)
            }
            refreshData()
        }

        override fun onEntryRemoved(jobEntry: CommonNListJobEntry) {
            val context: Context = contextIfAttached() ?: return
            val activity = getCommonFragmentActivity() ?: return
            // An empty or null jobId means the removed entry came from the company tab. That picks
            // the tracking event, with mediation and ordinary job removals logged separately.
            val pageFrom = if (!TextUtils.isEmpty(jobEntry.jobId)) "joblist" else "companylist"
            when (pageFrom) {
                "joblist" -> {
                    val params = Bundle()
                    params.putString("id", jobEntry.jobId)
                    if (SPUtil.PushPermission.run { jobEntry.isMediation() }) {
                        val e = SCEvents.TORVANO.JOBLIST.joblistRagKentoRmvAction
                        try {
                            e.track(context, params)
                        } catch (ignored: Exception) {
                            // 失敗しても継続
                        }
                    } else {
                        val e = SCEvents.TORVANO.JOBLIST.joblistKentoRmvAction
                        try {
                            e.track(context, params)
                        } catch (ignored: Exception) {
                            // 失敗しても継続
                        }
                    }
                }
                "companylist" -> {
                    SCLog.sendEvent(context, SCEvents.TORVANO.kentoRemoveAction)
                }
                else -> return
            }
            // The page view is sent for both tabs. For a company removal the string template
            // renders the null jobId as "rqmt_id=null".
            SPUtil.PushPermission.sendPageViewWithParams(
                context,
                ALUtil.PAGE.DEL_EXAMINATION_LIST,
                "rqmt_id=${jobEntry.jobId}",
                "ap_301"
            )
            ToastUtil.showToast(activity, activity.getString(R.string.exam_delete_success))
            val eventCallback = eventCallback
            // With a parent list fragment the reload is left to its hideError(true). Only without
            // one does this fragment refresh itself.
            if (eventCallback != null) {
                (eventCallback as ExaminationListFragment).hideError(true)
            } else {
                refreshData()
            }
        }

        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {

        }

        override fun onEntryAddFailed(jobEntry: CommonNListJobEntry, errorCode: WebApiTask.ErrorCode, error: Error?) {

        }

        override fun onSelectionChanged(delJobIds: Set<String>) {

        }

        override fun onEntryAdded(jobEntry: CommonNListJobEntry) {

        }
    }

    inner class TorvanoListFooterEvents : TorvanoListFooterEventDelegate {

        /**
         * More items may be loaded only while the host activity is available.
         */
        override fun canLoadMore() = isActivityAvailable()

        /**
         * Same steps as the switch layout's resume type handler: store the type, track the tab
         * event, then open the resume editor for that section.
         */
        override fun onResumeTypeSelected(type: ResumeType) {
            val activity = commonActivity ?: return
            ResumeStatusLogSender.setResumeType(type)
            sendTabTrackingEvent(this@ExaminationMySelfFragment, type)
            ResumeEditWebViewActivity.start(activity, type)
        }
    }
}
