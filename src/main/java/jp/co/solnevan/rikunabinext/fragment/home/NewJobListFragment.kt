/*
 * Shows a home-screen list of recommended jobs for the user's stored wish condition, with a header
 * that summarizes that condition and opens its settings screen. The condition is read from
 * preferences in onCreate and read again on onContentShown and onRefresh. onContentShown then
 * starts a job-list request through the presenter's use case, stored in apiTask so that
 * resetLoadState can cancel it. Results come back through the NewJobListEvents delegate. That
 * delegate fills jobList, shows the list or an empty view, and tells the hosting fragment through
 * NewJobListFragmentListener. Scroll callbacks record the last position and forward visibility
 * data to the condition log presenter.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.activity.menu.wish.WishConditionSettingActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListBadRequest
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.isHopeSettingDesignEnabled
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.usecase.HopeConditionRecommendJobListObserver
import jp.co.solnevan.rikunabinext.domain.usecase.HopeConditionRecommendJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.KodawariConditionLogPresenter.SendType
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NewJobListPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NewJobListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.NewJobListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.chain.api.GetHopeConditionRecommendJobList
import jp.co.solnevan.rikunabinext.util.extension.applicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.queryList
import unnamed.JobListApiCallback

class NewJobListFragment : HomeRecommendListFragment() {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /** 前回表示していたリストの先頭の項目位置  */
    var lastFirstVisibleItem = -1

    /** 前回表示していたリストの先頭の項目座標  */
    var lastTopOffset = -1

    /** 検索条件  */
    var searchCondition: SearchCondition? = null

    /** 検索条件を読み込み直すかどうか */
    var skipConditionReload: Boolean = false

    /** 読み込まれたジョブリスト */
    val jobList = mutableListOf<CommonNListJobEntry>()

    /**
     * Assigned only in onViewCreated. onContentShown, resetLoadState, onListScrolled and
     * onHeaderClick read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewJobListPresenter

    /**
     * Returns null when the activity's current fragment does not implement the listener, and every
     * caller then skips the notification.
     */
    fun getFragmentListener(): NewJobListFragmentListener? = commonActivity?.currentFragment as? NewJobListFragmentListener

    interface NewJobListFragmentListener {
        fun onJobListUpdated(success: Boolean)
        fun onScrollPositionChanged()
        fun onJobListNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        searchCondition = loadSearchCondition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        skipConditionReload = true
        // The flag is set before super.onCreateView, so any content callback that super triggers
        // already sees it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume because isRefreshEnabled depends on login state and the A/B
        // pattern, and both can change while the fragment is paused.
        swipeRefreshLayout?.isEnabled = isRefreshEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindHeaderSettingButton()

        // Built after super.onViewCreated so the header bound above and the list view already
        // exist when the presenter starts observing.
        presenter = NewJobListPresenter(NewJobListEvents()).apply {
            val application = requireActivity().application
            kodawariLogPresenter.sendType = SendType.NONE
            // The use case is a ViewModel scoped to this fragment, so the same instance, including
            // its apiTask, is returned for the fragment's lifetime.
            jobListUseCase = ViewModelProvider(this@NewJobListFragment, ViewModelProvider.AndroidViewModelFactory(application)).get(HopeConditionRecommendJobListUseCase::class.java)
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
            // recreated view then attaches a fresh observer to the same use case.
            jobListUseCase.status.observe(viewLifecycleOwner, HopeConditionRecommendJobListObserver(NewJobListPresenterAttachFragment1(this)))
        }
    }

    fun bindHeaderSettingButton() {
        // Does nothing when no header view is present. The listener is bound again after each
        // refreshHeader because the header layout can change with the condition.
        val header = headerView ?: return
        header.findViewById<View>(R.id.header_hope_setting_button)?.setOnClickListener { onHeaderClick() }
    }

    override val backgroundColorRes: Int
        get() = R.color.home_new_job_background_color

    override fun shouldShowHeader(): Boolean = true

    /**
     * The footer button opens the full search result for the stored wish condition, which is the
     * condition this list shows.
     */
    override fun shouldShowFooterButton(): Boolean = true

    override val listPaddingDp: Int
        get() = 5

    fun shouldShowTitle(): Boolean = true

    fun getTabIndex(): Int = 5

    override val headerLayoutRes: Int
        get() {
            // The layout is chosen from two flags. For example, with the design flag on and no
            // specified condition, the result is home_list_header_hope_setting; with the flag off
            // and a specified condition, it is home_list_header_new_job.
            val applicationContext = commonActivity.applicationContext
            if (applicationContext.isHopeSettingDesignEnabled()) {
                val condition = searchCondition
                if (condition != null && condition.isSpecified()) {
                    return R.layout.home_list_header_hope_resetting
                } else {
                    return R.layout.home_list_header_hope_setting
                }
            } else {
                val condition = searchCondition
                if (condition != null && condition.isSpecified()) {
                    return R.layout.home_list_header_new_job
                } else {
                    return R.layout.home_list_header_new_job_setting
                }
            }
        }

    override val headerTitle: String?
        get() {
            val condition = searchCondition
            // A null condition and an unspecified one both take the else branch and show the fixed
            // completion label.
            if (condition?.isSpecified() == true) {
                val activity = commonActivity
                val builder = StringBuilder()
                val condDelimiter = activity.getString(R.string.refine_condition_divider)
                // Each summary part is passed with the condition delimiter, and job type, income,
                // kodawari, employment, business type and skill names are joined inside a part
                // with the ideographic comma.
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.getInexperiencedLabel(activity, condition))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.getAreaSummary(activity, condition))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinJobTypeNames(activity, condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinIncomeNames(condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinKodawariNames(condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinEmploymentNames(condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.buildEstablishmentSummary(activity, condition))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinBizTypeNames(activity, condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, SearchConditionHelper.joinSkillNames(activity, condition, "\u3001"))
                SPUtil.PushPermission.appendIfNotEmpty(builder, condDelimiter, condition.keyword)
                // The exclusion keyword is added last with its own prefix. A delimiter goes in
                // front of it only when something is already in the builder, so a condition with
                // only an exclusion keyword starts with the prefix.
                if (!TextUtils.isEmpty(condition.excludeKeyword)) {
                    val prefix = activity.getString(R.string.search_condition_title_exclude)
                    if (builder.isNotEmpty()) {
                        builder.append(condDelimiter)
                    }
                    builder.append(prefix)
                    builder.append(condition.excludeKeyword)
                }
                // Returns null when the condition counts as specified but every part came out
                // empty.
                if (builder.isNotEmpty()) {
                    return builder.toString()
                } else {
                    return null
                }
            } else {
                return commonActivity.getString(R.string.wish_complete_label)
            }
        }

    override fun onHeaderClick() {
        (listener as HomeFragment?)?.trackScrollIndex()

        val params = Bundle()
        // Uses the same action name as the button in the empty view built in onJobsLoaded.
        params.putString("action_name", "hope_to_ap005")
        try {
            SCEvents.HOME.homeAction.track(commonActivity, params)
        } catch (e: Exception) {
            // トラッキングの失敗は無視
        }
        // Reset before leaving for the settings screen, just as onViewCreated sets it on creation.
        presenter.kodawariLogPresenter.sendType = SendType.NONE
        WishConditionSettingActivity.start(commonActivity)
        (listener as HomeFragment?)?.expandAppBarPending = true
    }

    fun loadSearchCondition(): SearchCondition {
        val activity = commonActivity

        // 変更後の保存先
        val conditionPreferences = activity.getSharedPreferences("search_condition", Context.MODE_PRIVATE)

        // 共通の設定ファイルを取得
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity)

        val oldConditionAccessor = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, defaultPreferences, AppWishSearchCondition())
        val conditionAccessor = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, conditionPreferences, AppWishSearchCondition())
        BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, conditionPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, conditionPreferences, false)
        // 旧保存先にだけ条件がある場合は新しい保存先へ移す
        if (!conditionAccessor.hasValue() && oldConditionAccessor.hasValue()) {
            conditionAccessor.setValue(oldConditionAccessor.getValue())
            oldConditionAccessor.remove()
        }

        val conditionFromPref = conditionAccessor.getValue()
        // If neither store has a value, the accessor's default, an empty AppWishSearchCondition,
        // is wrapped.
        return SearchCondition(conditionFromPref)
    }

    override val isRefreshEnabled: Boolean
        get() {
            val isRealTimeRecommend = AbTestUtil.GalvaNixDialogDesign.isRealTimeRecommend(commonActivity.application.applicationContext, AbTestUtil.SearchResultHopeRegister.getHomeRecommendPattern(commonActivity.application))
            // Refresh is allowed only for a logged-in member whose recommend pattern is the
            // real-time one. Both checks run on each read.
            return MastersUtil.isMemberLoggedIn(commonActivity) && isRealTimeRecommend
        }

    override fun onRefresh() {
        val activity = applicationContext ?: return
        // Compares condition hashes and not the objects, so a condition re-read with identical
        // content does not trigger a header rebuild or a reload.
        val newSearchCondition = loadSearchCondition()
        val currentSearchCondition = searchCondition
        if (currentSearchCondition != null) {
            // The hash is built from a copy of the current condition, and a copy of the new one is
            // stored.
            val copySearchCondition = currentSearchCondition.copyMyself()
            if (!TextUtils.equals(SearchConditionHelper.buildConditionHash(activity, newSearchCondition), SearchConditionHelper.buildConditionHash(activity, copySearchCondition))) {
                //条件が変わっていたらここで更新し、ヘッダー再表示、再読み込み
                searchCondition = newSearchCondition.copyMyself()
                refreshHeader()
                reload()
            }
        } else {
            //条件をまだ取得していなかったら、ここで更新し、ヘッダー再表示、再読み込み
            searchCondition = newSearchCondition.copyMyself()
            refreshHeader()
            reload()
        }
    }

    override fun resetLoadState() {
        super.resetLoadState()
        // 実行中の求人取得APIを止める
        val useCase = presenter.jobListUseCase
        useCase.apiTask?.cancel()
        useCase.apiTask = null
        // Also reopens the isLoading guard in onContentShown.
        presenter.isLoading = false
        onPageSelected()
        stopRefreshing()
    }

    /**
     * 求人リストの読み込み
     */
    override fun onContentShown() {
        // Loading starts before the condition is re-read.
        commonActivity.startLoading()

        // 検索条件を読み込み直さない場合を除いて、検索条件を読み込みヘッダーを表示
        if (!skipConditionReload) {
            searchCondition = loadSearchCondition()
            refreshHeader()
            bindHeaderSettingButton()
        }
        // フラグを戻し、リストを初期化
        skipConditionReload = false
        // The list is cleared even when a load is already running, and that running load then
        // refills it through onJobsLoaded.
        jobList.clear()

        // isLoading keeps overlapping shows from issuing a second request. It is cleared only by
        // resetLoadState.
        if (!presenter.isLoading) {
            presenter.isLoading = true
            val useCase = presenter.jobListUseCase
            // メディエーションの設定に応じて求人取得APIを呼び出す
            val isMediation = MediationShuffleRatioDataStore.ratioResponse?.isMediation ?: false
            // Mediation is used only when the ratio response enables it and the stored preference
            // is true. A missing response or accessor counts as false.
            val useMediation = isMediation && (MediationShuffleRatioDataStore.preferenceAccessor?.getValue() ?: false)
            val isShuffle = MediationShuffleRatioDataStore.ratioResponse?.isShuffle ?: false
            // When the ratio response is missing, nRatio falls back to 100, the same value the
            // non-mediation request uses.
            val nRatio = MediationShuffleRatioDataStore.ratioResponse?.nRatio ?: 100
            val page = presenter.maxCount
            val application = useCase.getApplication<RikunabiNextApplication>()
            val appContext = application.applicationContext
            if (appContext != null && useCase.apiTask == null) {
                // Without mediation the request always gets the fixed arguments true, false and
                // 100. With mediation it gets the flag, the shuffle setting and the server ratio,
                // plus maxCount as the page argument in both cases.
                val request = if (!useMediation) {
                    GetHopeConditionRecommendJobList(appContext, true, false, 100, page)
                } else {
                    GetHopeConditionRecommendJobList(appContext, useMediation, isShuffle, nRatio, page)
                }
                // Stored before execute, so resetLoadState can cancel the request while it is in
                // flight.
                useCase.apiTask = request
                // Both callbacks wrap the same request and use case and differ only in the first
                // argument: 0 for success and 1 for error.
                request.execute(onSuccess = JobListApiCallback(0, request, useCase), onError = JobListApiCallback(1, request, useCase))
            }
        }
    }

    /**
     * 一覧の項目がクリックされた場合の処理
     */
    override fun onItemClicked(item: CommonNListJobEntry) {
        val context = applicationContext ?: return
        val params = Bundle().also {
            it.putString("id", item.jobId)
        }
        // Mediation and regular jobs are tracked under different click events, and both carry only
        // the job id.
        if (SPUtil.PushPermission.run { item.isMediation() }) {
            try {
                SCEvents.HOME.hopeRagKentoAdd.track(context, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }
        } else {
            try {
                SCEvents.HOME.hopeKentoAdd.track(context, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }
        }
    }

    /**
     * 一覧の項目が除外された場合の処理
     */
    override fun onItemRemoved(item: CommonNListJobEntry) {
        val context = applicationContext ?: return
        val params = Bundle().also {
            it.putString("id", item.jobId)
        }
        // Follows the same split as onItemClicked, but with the remove events.
        if (SPUtil.PushPermission.run { item.isMediation() }) {
            try {
                SCEvents.HOME.hopeRagKentoRemove.track(context, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }
        } else {
            try {
                SCEvents.HOME.hopeKentoRemove.track(context, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }
        }
    }

    override fun getPageName(): String? = "hope"

    override fun sendResultCountLog(resultCount: Int?) {
        // The detailed page-view log is sent once per session. After VIEWED_JOB is registered at
        // the end of this branch, later calls fall through to the parent's log.
        if (!ApplicationSessionManager.isSessionActionRegistered(SessionAction.VIEWED_JOB)) {
            val context = applicationContext ?: return
            val params = Bundle()
            params.putString("tab_name", "hope")
            resultCount?.let {
                params.putString("resultCount", it.toString())
            }

            val queryParam = ViewJobDao(context).createQueryParam()
            // Selects every viewed-job record that has a view time, newest first. viewed_job is
            // the count of all such records.
            queryParam.selection = "last_view_time is not null"
            queryParam.sortOrder = "last_view_time desc"
            queryParam.projection = ViewJobDao.projection
            queryParam.cursorMapper = ViewJobDao.cursorMapper
            val viewJobRecords = queryList(queryParam) as ArrayList<ViewJobDto>
            params.putString("viewed_job", viewJobRecords.size.toString())
            val viewedJobIdList = viewJobRecords.map { it.jobId }
            // Counts the loaded jobs whose id is among the viewed records. For example, records A,
            // B and C with jobList holding B and D give home_viewed_job 1.
            val homeViewedJobCount = jobList.count { viewedJobIdList.contains(it.jobId) }
            params.putString("home_viewed_job", homeViewedJobCount.toString())

            try {
                SCEvents.HOME.homeTabPageViewWithViewedJobs.track(context, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }

            // A separate event records the kodawari summary of the current condition.
            val getBundle = Bundle().also {
                it.putString("search_condition_kodawari_code",
                        SearchConditionHelper.getKodawariSummary(searchCondition))
            }
            try {
                SCEvents.WISH_CONDITION.hopeConditionGet.track(context, getBundle)
            } catch (e: Exception) {
                // トラッキングの失敗は無視
            }

            ApplicationSessionManager.registerSessionAction(SessionAction.VIEWED_JOB)
        } else {
            super.sendResultCountLog(resultCount)
        }
    }

    override fun onListScrolled(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // With no child on screen, top is -1. A change of up to one pixel either way counts as no
        // movement.
        val top = view.getChildAt(0)?.top ?: -1
        val min = top - 1
        val max = top + 1
        val isLastScrollView = lastFirstVisibleItem == firstVisibleItem
        val isLastScrollVal = lastTopOffset >= min && lastTopOffset <= max

        when {
            // The first call after construction only records the position and sends no
            // notification.
            lastFirstVisibleItem == -1 -> {
                // 初回は設定するだけ
                lastFirstVisibleItem = firstVisibleItem
                lastTopOffset = top
            }
            // If the same item is first and the offset moved by at most one pixel, only the offset
            // is updated. For example, the stored offset -20 and a new top of -21 give the range
            // -22..-20, so no notification is sent.
            isLastScrollView && isLastScrollVal -> {
                if (lastTopOffset != top) {
                    lastTopOffset = top
                }
            }
            else -> {
                lastFirstVisibleItem = firstVisibleItem
                lastTopOffset = top

                val homeFragment = getFragmentListener()
                homeFragment?.onScrollPositionChanged()
            }
        }

        // The header and footer counts are passed along with the visible window so the log
        // presenter can map positions onto jobList. listView must exist here.
        val headerCount = listView!!.headerViewsCount
        val footerCount = listView!!.footerViewsCount
        if (presenter.kodawariLogPresenter.trySendWithin(jobList, Pair(headerCount, footerCount), Triple(firstVisibleItem, visibleItemCount, totalItemCount))) {
            // When the log presenter reports that it sent, the impression event in
            // onLoadingFinished follows.
            presenter.eventDelegate.onLoadingFinished()
        }
    }

    override fun setRecommendJobs(jobs: List<CommonNListJobEntry>): Boolean {
        // An empty list returns false without calling super, so the caller shows the empty view
        // instead.
        val jobListSet = jobs.isNotEmpty() && super.setRecommendJobs(jobs)
        val homeFragmnet = getFragmentListener()
        if (jobListSet && homeFragmnet != null) {
            homeFragmnet.onJobListNotEmpty()
        }
        return jobListSet
    }

    inner class NewJobListEvents : NewJobListEventDelegate {
        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
            // エラー種別の定義順で分岐
            when (errorCode.ordinal) {
                0 -> {
                    val message = commonActivity.getString(R.string.sorry_error)
                    ErrorNorenBar.showMessageText(commonActivity, message)
                    showErrorMessage(R.string.contents_error_api)
                    onPageSelected()
                }
                1 -> {
                    // When the error body matches no known bad request, the SERVER entry's message
                    // is used.
                    val norenBarRes = WebApiBadRequest.findBadRequestOrDefault(HopeConditionRecommendJobListBadRequest.values(), error, HopeConditionRecommendJobListBadRequest.SERVER).messageId
                    val message = commonActivity.getString(norenBarRes)
                    ErrorNorenBar.showMessageText(commonActivity, message)
                    showErrorMessage(R.string.contents_error_api)
                    onPageSelected()
                }
                else -> {
                    val message = commonActivity.getString(R.string.noren_error_api)
                    ErrorNorenBar.showMessageText(commonActivity, message)
                    showErrorMessage(R.string.contents_error_api)
                    onPageSelected()
                }
            }

            // After any branch, the host is told the update failed.
            onPageSelected()
            val homeFragmnet = getFragmentListener()
            if (homeFragmnet != null) {
                homeFragmnet.onJobListUpdated(false)
            }
        }

        override fun onLoadingFinished() {
            // Skipped when there is no application context.
            val context = applicationContext ?: return
            SCLog.sendEvent(context, SCEvents.HOME.bakutenHopeProfileImpression)
        }

        override fun onJobsLoaded(jobs: ArrayList<CommonNListJobEntry>, abJudgmentResult: String?) {
            // onContentShown cleared jobList before the request, so this list holds the jobs
            // delivered since then. The whole list, not just this batch, is passed on.
            jobList.addAll(jobs)
            val jobsLoaded = setRecommendJobs(jobList)
            // This is false both for zero jobs and when super rejects the list. The empty view's
            // button opens the wish settings with the same tracking as the header.
            if (!jobsLoaded) {
                // 求人が0件の場合、EmptyView形式に変更
                showRecommendView(commonActivity.getString(R.string.home_accident_new_job_not_found_title),
                        R.drawable.empty_wish,
                        commonActivity.getString(R.string.home_accident_new_job_not_found_message),
                        commonActivity.getString(R.string.home_recently_search_zero_change_btn),
                        View.OnClickListener {
                            val params = Bundle()
                            params.putString("action_name", "hope_to_ap005")
                            try {
                                SCEvents.HOME.homeAction.track(commonActivity, params)
                            } catch (e: Exception) {
                                // トラッキングの失敗は無視
                            }
                            WishConditionSettingActivity.start(commonActivity)
                        })
            }

            onPageSelected()
            val homeFragmnet = getFragmentListener()
            if (homeFragmnet != null) {
                // The host is told of success even when the empty view was shown.
                homeFragmnet.onJobListUpdated(true)
            }

            // AB判定のトラッキング送信
            val context = applicationContext
            // The A/B result is tracked only when it is non-empty and a context is available.
            if (context != null && !abJudgmentResult.isNullOrEmpty()) {
                val params = Bundle().also {
                    it.putString("prf_cnd_ab_judgment_result", abJudgmentResult)
                }
                try {
                    SCEvents.AB_TEST.abJudgmentResultTracker.track(context, params)
                } catch (e: Exception) {
                    // トラッキングの失敗は無視
                }
            }

            // Set after the list and the listener have been handled.
            isReloading = true
        }
    }
}
