/*
 * Shows a list of jobs picked by the job IDs carried in the search condition from the fragment
 * arguments. onCreateView builds the list, its header and footer, the adapter and the helpers;
 * onViewCreated then creates the presenters and, if job IDs exist, starts a search whose results
 * come back through IdSpecifiedJobListEvent. Taps reach CommonNListItemEvent: toggles go to
 * TorvanoPresenter, whose callbacks in TorvanoEvent log, animate and refresh the adapter's
 * examination state. Clicks run an animation, and its end opens the job detail screen.
 * torvanoCassettePresenter tracks one view per job while a toggle is pending and is reset when the
 * view is destroyed and on each visibility update.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.SearchResultListUnreadFlagRefreshReceiver
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.IndexerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NormalNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoCassettePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.IdSpecifiedJobListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.IdSpecifiedJobListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.SearchResultListAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.ImitationFunction0
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import calvizo.core.ds.DaoAsyncQueryHandler
import calvizo.core.util.ToastUtil

/**
 * Besides its fragment role, the class is the listener for query results, unread-flag refreshes
 * and the like-transition animation. The scroll, refresh and transition-start callbacks are left
 * empty.
 */
class FeatureIdSpecifiedResultListFragment : CommonFragment(),
    FragmentUtil.UseCustomAnimationImpl, AbsListView.OnScrollListener, DaoAsyncQueryHandler.OnQueryCompleteListener, SearchResultListUnreadFlagRefreshReceiver.RefreshCallback, LikeTransitionAnimationHelper.Callback<CommonNListJobEntry> {

    /**
     * Makes listContainer visible before a search is sent; hideProgress hides it again once
     * results, an empty result or an error arrive.
     */
    fun showProgress() {
        listContainer.visibility = View.VISIBLE
    }
    fun hideProgress() {
        listContainer.visibility = View.GONE
    }

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item =
        BottomNavigationFragment.Item.HOME

    /**
     * Does not replace the adapter's contents; it only marks the given job IDs as viewed in the
     * adapter, and does nothing when the adapter is null.
     */
    fun setJobList(jobList: List<CommonNListJobEntry>) {
        adapter?.markViewed(jobList.map { it.jobId })
    }


    /**
     * Bound to the view with id search_result_progress; only showProgress and hideProgress change
     * its visibility.
     */
    lateinit var listContainer: ViewGroup

    var listView: ListView? = null

    lateinit var emptyView: View
    var adapter: SearchResultListAdapter? = null
    var searchCondition: SearchCondition? = null

    lateinit var errorLayout: LinearLayout
    lateinit var errorMessage: TextView

    /**
     * Registered in onCreateView with this fragment as callback and unregistered in onDestroy.
     */
    lateinit var unreadFlagReceiver: SearchResultListUnreadFlagRefreshReceiver

    /**
     * Set to null in onDestroyView after reset, so later uses with !! expect a live view.
     */
    var animationHelper: NormalNListAnimationHelper? = null
    lateinit var indexerHelper: IndexerHelper
    lateinit var torvanoPresenter: TorvanoPresenter
    lateinit var torvanoCassettePresenter: TorvanoCassettePresenter
    lateinit var jobListPresenter: IdSpecifiedJobListPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.feature_id_specified_result_list_fragment, container, false) as ViewGroup

        errorLayout = view.findViewById(R.id.common_error_linearlayout)
        errorMessage = view.findViewById(R.id.common_error_message_textview)

        emptyView = view.findViewById(R.id.search_result_empty)
        listContainer = view.findViewById(R.id.search_result_progress)

        // When arguments exist, searchCondition and the header title are read from them; with no
        // arguments the title is null and searchCondition keeps its previous value.
        val headerText = arguments?.let {
            searchCondition = it.getParcelable("searchCondition")
            it.getString("KEY_TITLE_VALUE")
        }
        // The same title goes on the empty view's header and on the list's padded header, so both
        // screens show the same heading.
        emptyView.findViewById<TextView>(R.id.common_header_text).text = headerText

        // The adapter starts with an empty list; entries are only added by onSearchResultLoaded.
        adapter = SearchResultListAdapter(baseActivity, ArrayList(), CommonNListItemEvent(), false)
        listView = view.findViewById(R.id.search_result_listview)
        if (listView != null) {

            // リストの先頭にタイトル付きのヘッダーを挿入する
            MastersUtil.addPaddedCommonHeader(baseActivity, listView!!, headerText)

            // 「さらに見る」カセットの挿入
            val footer = LayoutInflater.from(this.baseActivity).inflate(R.layout.common_read_more, listView, false)
            // The header and footer are added before the adapter is set. The footer is INVISIBLE
            // rather than GONE, so it keeps its space at the list end.
            listView!!.addFooterView(footer)
            footer.visibility = View.INVISIBLE

            listView!!.adapter = adapter
        }

        // onRefresh is empty, so a refresh signal from this receiver changes nothing on screen.
        unreadFlagReceiver = SearchResultListUnreadFlagRefreshReceiver.register(baseActivity, this)


        val presenter = NormalNListAnimationHelper(baseActivity!!, view, this)
        animationHelper = presenter
        // listView!! throws here if the layout has no view with id search_result_listview, even
        // though the block above allows null.
        indexerHelper = IndexerHelper(view, listView!!, this)

        return view
    }

    override fun onDestroy() {
        SearchResultListUnreadFlagRefreshReceiver.unregister(baseActivity, unreadFlagReceiver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the per-job views the cassette presenter holds, because they belong to the view
        // hierarchy being destroyed.
        torvanoCassettePresenter.reset()
        animationHelper?.let {
            it.reset()
            animationHelper = null
        }
        super.onDestroyView()
    }

    override fun onQueryComplete(token: Int, result: Any?) {
        // The result is cast to a list of job entries and is used only to mark those jobs as
        // viewed.
        val itemList = result as List<CommonNListJobEntry>
        setJobList(itemList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The use case is a ViewModel scoped to this fragment and observed with the fragment as
        // lifecycle owner, so its results reach the presenter only while the fragment's lifecycle
        // allows it.
        jobListPresenter = IdSpecifiedJobListPresenter(IdSpecifiedJobListEvent()).apply {
            useCase = ViewModelProvider(
                this@FeatureIdSpecifiedResultListFragment,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(IdSpecifiedJobListUseCase::class.java)
                .also { it.observe(this@FeatureIdSpecifiedResultListFragment, IdSpecifiedJobListPresenter.AttachFragmentListener(this)) }
        }
        torvanoPresenter = TorvanoPresenter(TorvanoEvent())
        torvanoPresenter.bindViewModels(this)
        torvanoCassettePresenter = TorvanoCassettePresenter()

        // A search runs only if the condition has at least one job ID; a missing condition or an
        // empty ID list shows the empty view, hides the indexer and hides the progress container.
        val condition = searchCondition
        if (condition != null) {
            val jobIds = condition.jobIds
            if (jobIds != null && jobIds.size > 0) {
                showProgress()

                with(jobListPresenter) {
                    // totalCount is cleared before each request; onShown treats a null totalCount
                    // as the sign that a new search is needed.
                    totalCount = null
                    this.condition = condition
                    requestSearch()
                }
                return
            }
        }
        emptyView.visibility = View.VISIBLE

        indexerHelper.setVisibility(View.GONE)
        hideProgress()
    }

    override fun getStatusBarColor(): Int =
        R.color.background_base

    override fun getEnterAnimation(): Int =
        R.anim.n_list_no_animation

    override fun getExitAnimation(): Int =
        R.anim.n_list_fade_in

    /**
     * Always allows another fragment to replace this one.
     */
    override fun isReplaceableBy(newFragment: BaseParentFragment): Boolean {
        return true
    }

    /**
     * Resets the animation helper, then runs onVisibilityUpdated(true) so the favourite job IDs
     * are cleared or reloaded for the new login state.
     */
    override fun forceUpdateHalfLoginStatus() {
        animationHelper!!.reset()
        onVisibilityUpdated(true)
    }

    override fun onTransitionEnd(bean: CommonNListJobEntry) {
        val entry = bean
        adapter!!.markEntryViewed(entry)

        baseActivity?.let {
            JobDetailSwitchPresenter.showJobDetail(it, entry, "ap_103")
        }
    }

    override fun onRefresh() {
    }

    override fun onTransitionStart() {

    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
    }

    /**
     * The error layout is hidden only when the network is connected; when offline it is left
     * unchanged. Page-view logging and the reset of torvanoCassettePresenter run on every call.
     */
    override fun onVisibilityUpdated(newVisibility: Boolean) {
        super.onVisibilityUpdated(newVisibility)

        if (isNetworkConnected(baseActivity)) {
            errorLayout.visibility = View.GONE
        }

        SCLog.i(baseActivity.applicationContext, SCEvents.N_LIST.FEATURE.featurePageView)
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)

        val obj = FragmentUtil.getStringArgument(this, "SEARCH_FROM")
        // The search-list page view goes out only when the SEARCH_FROM argument is non-empty. In
        // that case searchCondition must be non-null.
        if (!TextUtils.isEmpty(obj)) {
            SPUtil.PushPermission.sendPageViewWithParams(baseActivity, ALUtil.PAGE.SEARCH_LIST, searchCondition!!.toUrlParameter(baseActivity), obj)
        }
        torvanoCassettePresenter.reset()

        // ログイン状態チェック
        if (!MastersUtil.isMemberLoggedIn(getApplicationContext()!!)) {
            // 未ログインの場合、キニナルに登録されたIDを削除
            torvanoPresenter.jobIds = null

        } else {
            // キニナルに登録されたIDを取得
            torvanoPresenter.reloadJobIds(true)
        }
    }
    override fun onShown() {
        errorLayout.visibility = View.GONE
        // A new search is sent only when totalCount is null; a non-null count leaves the list as
        // it is.
        val jobCount = jobListPresenter.totalCount
        if (jobCount == null) {
            val condition = searchCondition!!
            with(jobListPresenter) {
                totalCount = null
                this.condition = condition
                requestSearch()
            }
        }
    }

    inner class TorvanoEvent : TorvanoEventDelegate {
        override fun getCommonFragmentActivity(): CommonFragmentActivity? = baseActivity

        /**
         * Returns early when no application context exists. Mediation entries log the Rag add
         * event and others the plain add event; a tracking exception is caught and dropped, so the
         * animation still runs.
         */
        override fun onEntryAdded(entry: CommonNListJobEntry) {
            val context = this@FeatureIdSpecifiedResultListFragment.getApplicationContext() ?: return
            val bundle = Bundle()
            bundle.putString("id", entry.jobId)
            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                try {
                    SCEvents.N_LIST.FEATURE.featureRagKentoAddAction.track(
                        this@FeatureIdSpecifiedResultListFragment.requireContext(), bundle
                    )
                } catch (ex: Exception) {
                    // 計測の失敗は無視する
                }
            } else {
                try {
                    SCEvents.N_LIST.FEATURE.featureKentoAddAction.track(
                        this@FeatureIdSpecifiedResultListFragment.requireContext(), bundle
                    )
                } catch (ex: Exception) {
                    // 計測の失敗は無視する
                }
            }

            // The ID set is read now, before the animation. The callback run through
            // AbTestUtil.SearchResultHopeRegister.toUnitFunction0 updates the adapter from this
            // value, or from an empty list when it is null.
            val jobIds = torvanoPresenter.jobIds
            torvanoCassettePresenter
                    .startAdditionAnimation(
                        context, entry.jobId, AbTestUtil.SearchResultHopeRegister.toUnitFunction0(object : ImitationFunction0 {
                    override fun invoke() {
                        adapter!!.updateExaminationState(
                            jobIds.orEmpty().toList()
                        )
                    }
                }))
        }

        /**
         * Logs the matching remove event like onEntryAdded does, then refreshes the adapter right
         * away from the presenter's current IDs.
         */
        override fun onEntryRemoved(entry: CommonNListJobEntry) {
            if (this@FeatureIdSpecifiedResultListFragment.getApplicationContext() == null) return
            val bundle = Bundle()
            bundle.putString("id", entry.jobId)
            if (SPUtil.PushPermission.run { entry.isMediation() }) {
                try {
                    SCEvents.N_LIST.FEATURE.featureRagKentoRemoveAction.track(
                        this@FeatureIdSpecifiedResultListFragment.requireContext(), bundle
                    )
                } catch (ex: Exception) {
                    // 計測の失敗は無視する
                }
            } else {
                try {
                    SCEvents.N_LIST.FEATURE.featureKentoRemoveAction.track(
                        this@FeatureIdSpecifiedResultListFragment.requireContext(), bundle
                    )
                } catch (ex: Exception) {
                    // 計測の失敗は無視する
                }
            }
            adapter!!.updateExaminationState(torvanoPresenter.jobIds.orEmpty().toList())

            // Unregistering the job's view lets onEntryToggle accept the next tap on this job,
            // since that method ignores jobs that still have a view.
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Replaces the adapter's examination state with the given set; an empty set clears every
         * mark.
         */
        override fun onSelectionChanged(ids: Set<String>) {
            adapter!!.updateExaminationState(ids.toList())
        }

        /**
         * Only the branch with ordinal 3 reacts, by showing the no_network message and hiding the
         * progress container; every other code is ignored here.
         */
        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
            val context = commonFragmentActivity ?: return
            when (code.ordinal) {
                // 通信不可
                3 -> {
                    errorLayout.visibility = View.VISIBLE
                    errorMessage.text = context.getString(R.string.no_network)

                    this@FeatureIdSpecifiedResultListFragment.hideProgress()
                }

                else -> {
                }
            }
        }

        /**
         * Shows a failure toast and unregisters the job's view, so the user can tap the same job
         * again.
         */
        override fun onEntryAddFailed(
            entry: CommonNListJobEntry,
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = commonFragmentActivity ?: return
            ToastUtil.showToast(context, context.getString(R.string.exam_add_failure), null)
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }

        /**
         * Like onEntryAddFailed, but with the delete-failure message.
         */
        override fun onEntryRemoveFailed(
            entry: CommonNListJobEntry,
            errorCode: WebApiTask.ErrorCode,
            error: Error?
        ) {
            val context = commonFragmentActivity ?: return
            ToastUtil.showToast(context, context.getString(R.string.exam_delete_failure), null)
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }
    }

    inner class IdSpecifiedJobListEvent : IdSpecifiedJobListEventDelegate {
        override fun onJobCountUpdated(count: Int) {
        }

        override fun onSearchResultLoaded(result: TotalSearchResult) {

            // A total of 0 shows the empty view and hides the indexer, and the method returns
            // without touching the adapter.
            if (result.total == 0) {
                emptyView.visibility = View.VISIBLE

                indexerHelper.setVisibility(View.GONE)
                this@FeatureIdSpecifiedResultListFragment.hideProgress()
                return
            }

            // The list is scrolled back to the first row and the error layout hidden before new
            // rows are shown.
            listView!!.setSelection(0)
            errorLayout.visibility = View.GONE

            // appendEntries adds result.jobs after whatever the adapter already holds;
            // notifyDataSetChanged then redraws the list.
            adapter!!.appendEntries(result.jobs)
            adapter!!.notifyDataSetChanged()

            // The indexer gets the server's total, which can be larger than the number of jobs in
            // this page.
            indexerHelper.setCount(result.total)
            hideProgress()


            // After a non-empty load, the examination-list analyser job is queued through
            // AbTestUtil.
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(baseActivity, JobComponent.ExaminationListAnalyser)
        }

        /**
         * Returns early when baseActivity is null. Ordinal 3 shows the no_network text. Any other
         * code shows the message kept in the parser's shared holder, or other_error when that
         * message is null or empty; both paths hide the progress container.
         */
        override fun onApiError(code: WebApiTask.ErrorCode, error: Error?) {
            val context = baseActivity ?: return
            when (code.ordinal) {
                // 通信不可
                3 -> {
                    errorLayout.visibility = View.VISIBLE
                    errorMessage.text = context.getString(R.string.no_network)

                    this@FeatureIdSpecifiedResultListFragment.hideProgress()
                }

                else -> {
                    errorLayout.visibility = View.VISIBLE
                    val serverMessage = SearchedJobListParser.ErrorMessageHolder.INSTANCE.message
                    errorMessage.text = if (TextUtils.isEmpty(serverMessage)) {
                        baseActivity.resources.getString(R.string.other_error)
                    } else {
                        serverMessage
                    }

                    this@FeatureIdSpecifiedResultListFragment.hideProgress()
                }
            }
        }
    }

    inner class CommonNListItemEvent : CommonNListItemEventCallback {
        /**
         * A second tap on a job whose earlier toggle still has a registered view is dropped. The
         * view is registered before the request, and a callback unregisters it later.
         */
        override fun onEntryToggle(target: View, entry: CommonNListJobEntry, listItemId: Int, selected: Boolean) {
            val activity = baseActivity ?: return
            // Taps are ignored while the activity cannot open another screen.
            if (!activity.canTransition()) {
                return
            }

            if (torvanoCassettePresenter.hasViewForJob(entry.jobId)) {
                // すでに処理済みなので無視
                return
            }

            torvanoCassettePresenter.registerView(entry.jobId, target)
            // Mediation entries use the mediation add and remove calls and all others use addJob
            // and removeJob. selected decides whether the job is added or removed.
            if (SPUtil.PushPermission.run { entry!!.isMediation() }) {
                if (selected) {
                    torvanoPresenter.addMediationJob(entry!!, false, null)
                } else {
                    torvanoPresenter.removeMediationJob(entry, false)
                }
            } else {
                if (selected) {
                    torvanoPresenter.addJob(entry)
                } else {
                    torvanoPresenter.removeJob(entry, false)
                }
            }
        }

        /**
         * Does nothing when the activity cannot transition. Otherwise it starts the cassette
         * animation from the tapped row's container; onTransitionEnd then marks the entry viewed
         * and opens its detail with the "ap_103" value.
         */
        override fun onEntryClick(target: View, entry: CommonNListJobEntry, listItemId: Int) {
            val activity = baseActivity ?: return
            if (!activity.canTransition()) {
                return
            }

            animationHelper!!.startFromLayout(target.findViewById(R.id.rcm_cassette_base_container),
                entry, R.layout.common_n_list_cassette_header_part)
        }
    }
}
