/*
 * Loads and shows one company's details in a tabbed pager. When the fragment becomes visible or is
 * shown, it calls the company detail API. If the response lists published job ids, it searches
 * those jobs. For a logged-in member it then marks which jobs are already in the examination list,
 * and only then builds the pager adapter. isLoading, detailResponse and pagerAdapter decide
 * whether a later visibility or login change reloads everything or only refreshes the examination
 * flags. Any failure hides the header and tabs and shows an error bar. Toggling a job row calls an
 * add or delete API and updates that adapter row on success.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0430.CompanyDetailRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0430.CompanyDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteEntity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteRequest
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.CompanyDetailParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.HeaderContainer
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.CompanyDetailPagerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import calvizo.sds.util.isNetworkConnected
import calvizo.core.util.ToastUtil

class CompanyDetailFragment : CommonFragment(), ViewPager.OnPageChangeListener,
    CompanyDetailPagerAdapter.OnPagerListener,
    CommonNListItemEventCallback {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * These task handles are kept so a new load or onPause can cancel them; the callbacks set them
     * back to null when they finish.
     */
    var companyDetailTask: WebApiTask<CompanyDetailResponse>? = null
    var jobSearchTask: ApiTask<TotalSearchResult>? = null
    var deleteTask: WebApiTask<Void?>? = null
    var addTask: WebApiTask<Void?>? = null
    var examinationIdsTask: ApiTask<MutableList<String>>? = null

    /**
     * Set by loadCompanyDetail and cleared by showContent or by any error or cancel path of the
     * load chain; the reload checks read it.
     */
    var isLoading: Boolean = false
    /**
     * Read from KEY_STATUS_BAR_PADDING; it shows a padding view here and is passed on as
     * IS_STATUS_BAR_PADDING when a job is opened.
     */
    var fromSerifu: Boolean = false

    lateinit var companyNameText: TextView
    lateinit var errorContainer: RelativeLayout
    var corporationCode: String? = null
    var windowCode: String? = null

    /**
     * When true, showContent opens page 1 instead of page 0.
     */
    var showCompanyOverview = false

    /** 企業情報が取得できなかった場合に表示する、引数で渡された企業名 */
    var companyName: String? = null
    /**
     * Stays null when the API returned no corpCode, so onShown will try loading again.
     */
    var detailResponse: CompanyDetailResponse? = null
    /**
     * Filled by the job search and handed to the pager adapter in showContent.
     */
    var jobEntries: List<CommonNListJobEntry> = ArrayList<CommonNListJobEntry>()
    /**
     * Keeps onPageSelected from tracking while showContent is still setting up the tabs;
     * showContent tracks the first tab itself.
     */
    var firstLoad = true

    lateinit var headerContainer: HeaderContainer
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    var pagerAdapter: CompanyDetailPagerAdapter? = null
    var progressContainer: ViewGroup? = null
    /**
     * Only FRAGMENT is added in this class, so the set holds at most one element and a single
     * hideProgress undoes any number of showProgress calls.
     */
    val progressRequests = HashSet<FragmentProgressInterface.Request>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the instance is retained, fields such as progressRequests survive view
        // recreation, and onCreateView reads them again.
        retainInstance = true

        isLoading = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Arguments are read again on each view creation, so later loads always use the values
        // passed in.
        arguments?.apply {
            corporationCode = getString("KEY_CORPORATION_CODE")
            windowCode = getString("KEY_WINDOW_CODE")
            companyName = getString("KEY_CORPORATION_NAME")
            showCompanyOverview = getBoolean("KEY_COMPANY_OVER_VIEW", false)
            fromSerifu = getBoolean("KEY_STATUS_BAR_PADDING", false)
        }

        val rootView = inflater.inflate(R.layout.company_detail_main, container, false)!!
        if (fromSerifu) {
            rootView.findViewById<View>(R.id.company_detail_status_bar_padding).visibility = View.VISIBLE
        }
        errorContainer = rootView.findViewById<RelativeLayout>(R.id.input_template_error)
        viewPager = rootView.findViewById<ViewPager>(R.id.company_detail_main_view_pager).apply {
            addOnPageChangeListener(this@CompanyDetailFragment)
        }
        progressContainer = rootView.findViewById<ViewGroup>(R.id.company_detail_main_progress).apply {
            // If a load was still pending when the view was recreated, the spinner is shown again
            // at once.
            if (!progressRequests.isEmpty()) {
                visibility = View.VISIBLE
            }
        }
        tabLayout = rootView.findViewById<TabLayout>(R.id.company_detail_tablayout)
        rootView.findViewById<View>(R.id.company_detail_header_section).visibility = View.VISIBLE
        companyNameText = rootView.findViewById<TextView>(R.id.company_detail_header_company_name)
        headerContainer = rootView.findViewById<HeaderContainer>(R.id.company_detail_header_section)

        // This only shows the error; loading is still started later by onVisibilityUpdated.
        if (!isNetworkConnected(requireCommonActivity())) {
            showError(R.string.no_network)
        }

        return rootView
    }

    override fun onVisibilityUpdated(isVisibleToUser: Boolean) {
        super.onVisibilityUpdated(isVisibleToUser)
        // Loads whenever nothing is loading, and also during a load if no response is kept yet. In
        // that case loadCompanyDetail cancels the running request first.
        if (!isLoading || detailResponse == null) {
            loadCompanyDetail()
        }

        // プッシュ許諾
        SPUtil.PushPermission.sendPageView(requireCommonActivity().applicationContext, ALUtil.PAGE.SEARCH_COMPANY_DETAIL)

        // トラッキング
        SCLog.i(requireCommonActivity(), SCEvents.S_DETAIL.detailPage)
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)
        // tabLayout is lateinit, so this needs onCreateView to have run first.
        trackTabSelected(tabLayout!!.selectedTabPosition)
    }

    fun loadCompanyDetail() {
        // Cancelling first keeps at most one detail request in flight.
        MastersUtil.cancelWebApiTask(companyDetailTask)
        isLoading = true
        showProgress()

        val callback = object : WebApiTaskCallback<CompanyDetailResponse> {
            override fun onCancelled() {
                companyDetailTask = null
                hideProgress()
                isLoading = false
            }

            override fun onSuccess(apiResult: CompanyDetailResponse?) {
                val response = apiResult
                companyDetailTask = null
                detailResponse = response

                // A null or empty corpCode counts as "company not found": the name passed in the
                // arguments is shown and the response is dropped, so the adapter receives null.
                if (detailResponse?.corpCode.isNullOrEmpty()) {
                    companyNameText.text = companyName
                    detailResponse = null
                } else {
                    companyNameText.text = detailResponse?.officialCompanyName
                }
                // True when the response is null, its id list is null, or the list is empty; the
                // pager is then built with no job search.
                if (detailResponse?.publishedJobIds?.isEmpty() != false) {
                    showContent()
                } else {
                    loadJobs(detailResponse!!)
                }
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, errorResponse: Error?) {
                companyDetailTask = null
                // エラー種別の並び順で表示するメッセージを切り替える
                when (errorCode.ordinal) {
                    0 -> showError(R.string.sorry_error)
                    1 -> {
                        // An unmatched or missing error body falls back to SERVER; only a
                        // bad-request type with ordinal 1 gets other_error.
                        val badRequest = WebApiBadRequest.findBadRequestOrDefault(CompanyDetailResponse.BadRequestType.values(), errorResponse, CompanyDetailResponse.BadRequestType.SERVER)
                        if (badRequest.ordinal == 1) {
                            showError(R.string.other_error)
                        } else {
                            showError(R.string.noren_error_api)
                        }
                    }
                    3 -> showError(R.string.noren_error_network)
                    else -> showError(R.string.noren_error_api)
                }
                // The error path never reaches showContent, so pagerAdapter stays null and a later
                // login change reloads the whole page.
                hideProgress()
                isLoading = false
            }
        }

        // Both codes must come from the arguments; a missing one throws here.
        val param: JsonizeableParameter = CompanyDetailRequest(corporationCode!!, windowCode!!)
        val task = WebApiTask<CompanyDetailResponse>(
            WebApiConstants.URLS.COMPANY_DETAIL_API_URL,
            CompanyDetailParser(),
            param.toJson(),
            "application/json"
        )
        // ランダムな英数字16桁でトランザクションIDを生成する
        val random = SecureRandom()
        // Each of the 16 characters is picked from 36 symbols, giving an id such as "RNNand-" plus
        // 16 characters, 23 characters in all.
        val randomPart = StringBuilder(16)
        for (i in 0 until 16) {
            randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
        }
        val transactionId = "RNNand-" + randomPart.toString()
        task.requestBuilder.header("TRANSACTION-ID", transactionId)
        task.requestBuilder.header("Content-Type", "application/json")
        task.execute(callback)
        // The handle is stored after execute so the next load or onPause can cancel it.
        companyDetailTask = task
    }

    private fun loadJobs(response: CompanyDetailResponse) {
        jobSearchTask = WebApiService.searchJobsWithLimit(
            requireCommonActivity(),
            SearchCondition().apply {
                jobIds = response.publishedJobIds
            },
            object : ApiTask.ApiTaskCallback<TotalSearchResult> {
                override fun onSuccess(result: TotalSearchResult?) {
                    jobSearchTask = null
                    // The cast throws if the search returns a null result.
                    jobEntries = (result as TotalSearchResult).jobs
                    loadExaminationJobIds(true)
                }

                override fun onError(type: Int, detailCode: Int) {
                    jobSearchTask = null
                    // A negative type shows api_error and type 2000 shows sorry_error. Other types
                    // show no message but still hide progress and end loading.
                    if (type < 0) {
                        showError(R.string.api_error)
                    } else if (2000 == type) {
                        showError(R.string.sorry_error)
                    }
                    hideProgress()
                    isLoading = false
                }

                override fun onCancelled() {
                    jobSearchTask = null
                    hideProgress()
                    isLoading = false
                }
            })
    }

    /**
     * With needInit true, this is the last step of the first load and ends in showContent. With
     * false, it refreshes the flags of the rows already bound in the existing adapter.
     */
    fun loadExaminationJobIds(needInit: Boolean) {
        if (MastersUtil.isMemberLoggedIn(requireCommonActivity())) {
            examinationIdsTask = ExaminationJobIds.load(requireCommonActivity(), object : ExaminationJobIds.ExaminationJobIdLoadListener {
                override fun onLoaded(ids: MutableList<String>) {
                    // The flags are set on jobEntries before showContent, so the new adapter
                    // starts with the right state.
                    for (entry in jobEntries) {
                        entry.examinationAlreadyAdd = ids.contains(entry.jobId)
                    }
                    if (needInit) {
                        showContent()
                    } else {
                        val adapter = pagerAdapter!!
                        // The pager rows are refreshed even with an empty id list.
                        var i = 0
                        for (entry in adapter.jobEntries) {
                            entry.examinationAlreadyAdd = ids.contains(entry.jobId)
                            // jobEntries and holders are paired by index, so both lists must
                            // have the same order and length.
                            adapter.holders[i].bindPublishItem(entry, true)
                            i++
                        }
                        isLoading = false
                    }
                }

                override fun onFailed() {
                    // A failed lookup still shows the page, just without the already-added marks.
                    if (needInit) {
                        showContent()
                    } else {
                        isLoading = false
                    }
                }
            })
        } else {
            // 会員未ログインなら何もせず表示
            showContent()
        }
    }

    /**
     * Only positions 0 and 1 have a tab name. A negative position (no tab selected) returns early,
     * and any other position builds an empty bundle and tracks nothing.
     */
    fun trackTabSelected(position: Int) {
        if (position < 0) {
            return
        }

        val params = Bundle()
        when (position) {
            0 -> params.putString("tab_name", "com_job")
            1 -> params.putString("tab_name", "com_overview")
        }

        if (params.get("tab_name") != null) {
            val activity = requireCommonActivity()
            try {
                SCEvents.S_DETAIL.detailTabAction.track(activity, params)
            } catch (e: Exception) {
                // トラッキングの失敗は無視する
            }
        }
    }

    fun showContent() {
        hideProgress()

        // Passed to the adapter so it can turn off navigation when the caller set the disabled
        // argument.
        val isNavigationEnabled = !FragmentUtil.getBooleanArgument(this, "arguments_key_navigation_disabled", false)

        // A new adapter replaces any earlier one each time this runs.
        pagerAdapter = CompanyDetailPagerAdapter(requireCommonActivity(), this, detailResponse, jobEntries, this, isNavigationEnabled).apply {
            viewPager.adapter = this
        }
        // Linking after the adapter is set lets the tabs take their titles from it.
        tabLayout.setupWithViewPager(viewPager)
        if (showCompanyOverview) {
            // This fires onPageSelected, but firstLoad is still true, so it is not tracked twice.
            viewPager.currentItem = 1
        }
        trackTabSelected(tabLayout.selectedTabPosition)
        firstLoad = false
        isLoading = false
    }

    // エラー画面の表示
    fun showError(messageId: Int) {
        // This does not hide the progress; callers call hideProgress themselves.
        errorContainer.visibility = View.VISIBLE

        (headerContainer as? View)?.visibility = View.GONE

        tabLayout.visibility = View.GONE
        ErrorNorenBar.showMessageRes(this.requireCommonActivity(), messageId)
    }

    override fun onShown() {
        // Unlike onVisibilityUpdated, this loads only when idle and no response is kept.
        if (!isLoading && detailResponse == null) {
            loadCompanyDetail()
        }
    }

    fun hideProgress() {
        // Removing a request that is not in the set changes nothing, so extra calls are harmless.
        val request = FragmentProgressInterface.Request.FRAGMENT
        progressRequests.remove(request)
        if (progressRequests.isEmpty() && progressContainer != null) {
            progressContainer!!.visibility = View.GONE
        }
    }

    private fun showProgress() {
        val request = FragmentProgressInterface.Request.FRAGMENT
        // The container is shown only when the set goes from empty to non-empty; without a view,
        // only the request is recorded.
        if (progressRequests.isEmpty() && progressContainer != null) {
            progressContainer!!.visibility = View.VISIBLE
        }
        progressRequests.add(request)
    }

    // 求人のクリック
    override fun onEntryClick(v: View, item: CommonNListJobEntry, pos: Int) {
        val baseActivity = requireCommonActivity()
        SCLog.i(baseActivity, SCEvents.S_DETAIL.comJobToJob);
        // Opens the job detail, keeping the status bar hidden and passing on the padding flag from
        // fromSerifu.
        DetailFragment.SimpleItem(item.jobId, item.jobUrl).let {
            val args = DetailFragment.createArguments(it, "ap_201", it.jobUrl, true)
            args.putBoolean("KEEP_HIDE_STATUS_BAR", true)
            args.putBoolean("IS_STATUS_BAR_PADDING", fromSerifu)
            baseActivity.showFragment(DetailFragment.newInstance(args), true, true)
        }
    }

    override fun forceUpdateHalfLoginStatus() {
        // This may already start loadCompanyDetail and set isLoading. In that case the check below
        // skips a second load, and the examination refresh only runs when an adapter exists.
        onVisibilityUpdated(true)
        if (null == pagerAdapter) {
            if (!isLoading) {
                loadCompanyDetail()
            }
        } else {
            loadExaminationJobIds(false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // Ignored until showContent has built the tabs.
        if (firstLoad) {
            return
        }
        trackTabSelected(position)
    }

    override fun onPause() {
        // All five tasks are cancelled so no callback runs against a paused fragment; the spinner
        // request is dropped as well.
        requireCommonActivity().onFragmentPause()
        // 通信をキャンセルする
        MastersUtil.cancelWebApiTask(companyDetailTask)
        MastersUtil.cancelApiTask(jobSearchTask)
        MastersUtil.cancelWebApiTask(addTask)
        MastersUtil.cancelWebApiTask(deleteTask)
        MastersUtil.cancelApiTask(examinationIdsTask)
        hideProgress()
        super.onPause()
    }

    override fun onEntryToggle(view: View, item: CommonNListJobEntry, pos: Int, isRegistered: Boolean) {
        val member = MemberDao(requireCommonActivity()).member
        // Without a member or with an expired token, the tap does nothing.
        if (member != null && !member.isTokenExpired()) {
            // The button stays unclickable until the add or delete call finishes, so double taps
            // cannot send a second request.
            view.isClickable = false
            if (isRegistered) {
                val entity = ArrayList<TorvanoAdditionEntity>()
                val title = item.title
                // corpCode, windowCode and welcomeNew must be present on the entry, or this
                // throws.
                entity.add(TorvanoAdditionEntity(item.corpCode!!, item.windowCode!!, item.jobId,
                        title.settingName, title.employmentCode, title.welcomeNew!!,
                        null))
                val activity = requireCommonActivity()
                val request = TorvanoAdditionRequest(activity, entity)
                addTask = WebApiRepository.addTorvano(
                    activity,
                    request,
                    object : WebApiTaskCallback<Void?> {
                        override fun onCancelled() {
                            addTask = null
                            view.isClickable = true
                        }

                        override fun onSuccess(apiResult: Void?) {
                            val activity = requireCommonActivity()

                            addTask = null
                            view.isClickable = true
                            val args = Bundle().apply {
                                putString("id", item.jobId)
                            }
                            try {
                                SCEvents.S_DETAIL.kentoAdd.track(activity, args)
                            } catch (e: Exception) {
                                // トラッキングの失敗は無視する
                            }

                            SPUtil.PushPermission.trackCriteoEventWithId(member.memberId, "EVENT_TOKEN_PLACEHOLDER", item.jobId!!, 1)

                            // The flag and the adapter row are updated only when the animation
                            // ends, not when the API call returns.
                            val drawable = AnimationDrawableNoticeEnd(ContextCompat.getDrawable(activity, R.drawable.animation_list_favorite) as AnimationDrawable, true)
                            drawable.animationStateListener = object : AnimationDrawableNoticeEnd.OnAnimationStateListener {
                                override fun onAnimationEnd() {
                                    item.examinationAlreadyAdd = true
                                    pagerAdapter!!.updateExamination(pos, true)
                                }
                            }

                            (view as ImageView).setImageDrawable(drawable)
                            drawable.start()
                        }

                        override fun onError(errorCode: WebApiTask.ErrorCode?, errorResponse: Error?) {
                            addTask = null
                            view.isClickable = true
                            val activity = requireCommonActivity()
                            // Only CLIENT errors look up a message from the response body, falling
                            // back to SERVER; every other error shows the generic add failure.
                            if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                                val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                                    TorvanoAdditionBadRequest.values(),
                                    errorResponse,
                                    TorvanoAdditionBadRequest.SERVER
                                )
                                ToastUtil.showToast(activity, badRequest.messageId)
                            } else {
                                ToastUtil.showToast(activity, R.string.exam_add_failure)
                            }
                        }
                    }
                )
            } else {
                val activity = requireCommonActivity()
                val entity = ArrayList<TorvanoDeleteEntity>()
                entity.add(TorvanoDeleteEntity(item.corpCode!!, item.windowCode!!, item.jobId))
                val request = TorvanoDeleteRequest(activity, entity)
                deleteTask = WebApiRepository.deleteTorvano(
                    activity,
                    request,
                    object : WebApiTaskCallback<Void?> {
                        override fun onCancelled() {
                            deleteTask = null
                            view.isClickable = true
                        }

                        override fun onSuccess(apiResult: Void?) {
                            val activity = requireCommonActivity()
                            deleteTask = null
                            view.isClickable = true
                            val args = Bundle().apply {
                                putString("id", item.jobId)
                            }
                            try {
                                SCEvents.S_DETAIL.kentoRemove.track(activity, args)
                            } catch (e: Exception) {
                                // トラッキングの失敗は無視する
                            }
                            // Unlike adding, deleting updates the row at once, with no animation.
                            item.examinationAlreadyAdd = false
                            pagerAdapter!!.updateExamination(pos, false)
                        }

                        override fun onError(errorCode: WebApiTask.ErrorCode?, errorResponse: Error?) {
                            deleteTask = null
                            view.isClickable = true
                            if (errorCode == WebApiTask.ErrorCode.CLIENT) {
                                val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                                    TorvanoDeleteBadRequest.values(),
                                    errorResponse,
                                    TorvanoDeleteBadRequest.SERVER
                                )
                                // This uses the activity captured when the delete request was
                                // sent.
                                ToastUtil.showToast(activity, badRequest.messageId)
                            } else {
                                ToastUtil.showToast(activity, R.string.exam_delete_failure)
                            }
                        }
                    }
                )
            }
        }
    }
}
