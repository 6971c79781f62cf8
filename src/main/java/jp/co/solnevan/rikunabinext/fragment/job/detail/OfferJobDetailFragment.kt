/*
 * Shows the detail screen for one offered job, starting from a list entry that comes from the
 * fragment arguments or from saved state. onViewCreated first fills the header from that entry's
 * fields and asks jobDetailPresenter to load the full detail. When the load finishes,
 * OfferJobDetailEvents builds the tab pages. Each page gets its own page presenter that shares the
 * one headerContainer. On the company summary page, related-job cassettes are marked through
 * TorvanoPresenter, whose callbacks (TorvanoEvents) update companySummaryPresenter's adapter rows.
 * The dialogFragment field allows only one welcome or hint dialog at a time, and onActivityResult
 * clears it.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.job.detail.DetailLinkWebViewActivity
import jp.co.solnevan.rikunabinext.activity.search.DetailWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailCompanySummaryEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailCompanySummaryPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailForApplicationPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailJobMessagePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailJobSummaryPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobDetailHeaderPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPage
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailViewPagerAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import org.parceler.Parcel
import org.parceler.Parcels
import calvizo.core.util.ToastUtil

/**
 * Needs entry to be set in onCreate before onViewCreated runs, because both header binding and
 * loading dereference it with !!.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class OfferJobDetailFragment : Fragment() {
    
    // ********************************************************************************
    // HeaderContainer
    // ********************************************************************************
    /** ヘッダー領域のView */
    private lateinit var headerContainer: HeaderContainer
    
    
    // ********************************************************************************
    // Presenter
    // ********************************************************************************
    
    /** ヘッダー領域のPresenter */
    private lateinit var headerPresenter: JobDetailHeaderPresenter
    /**
     * Created in onViewCreated with OfferJobDetailEvents as its delegate, and read again in
     * onJobDetailLoaded for the loaded detail, related jobs, tab layout and view pager.
     */
    private lateinit var jobDetailPresenter: OfferJobDetailPresenter
    /**
     * Stays null until the company summary page is built, which only happens for non-agent jobs;
     * every TorvanoEvents callback checks it and otherwise only shows toasts.
     */
    private var companySummaryPresenter: OfferJobDetailCompanySummaryPresenter? = null
    /**
     * Set only when the company summary page has at least one related job, so the add and remove
     * handlers call it through ?. and do nothing without it.
     */
    private var torvanoPresenter: TorvanoPresenter? = null
    
    /** 表示中のダイアログ */
    private var dialogFragment : DialogFragment? = null
    
    
    // ********************************************************************************
    // Variable
    // ********************************************************************************
    private var entry: CommonNListJobEntry? = null
    
    
    // ********************************************************************************
    // Arguments
    // ********************************************************************************
    companion object {
        /**
         * The argument bundle holds a single entry; the default is an empty CommonNListJobEntry,
         * used when getFragmentArguments takes the default Arguments().
         */
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
            val entry: CommonNListJobEntry = CommonNListJobEntry()
        ) : FragmentArgumentsInterface

        @JvmStatic fun getClassName(): String = OfferJobDetailFragment::class.java.name
        /**
         * Picks how a link from a page presenter is opened. When isExternalUrl is true the URL
         * goes to the in-app link view, with the VosType applied by buildUrlWithVos; otherwise an
         * ACTION_VIEW intent is started. Nothing happens once the fragment has no context.
         */
        private fun openUrl(fragment: OfferJobDetailFragment, url: String, type: RikunabiNextConstants.VosType) {
            fragment.context?.let { context ->
                // WebのURLはアプリ内で表示し、それ以外はIntentで開く
                if (WebViewUtil.isExternalUrl(url)) {
                    // Falls back to the plain url when buildUrlWithVos returns null.
                    fragment.openWebPage(MastersUtil.buildUrlWithVos(context, url, type) ?: url, false)
                } else {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }
    
    
    // ********************************************************************************
    // onCreate
    // ********************************************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes priority over arguments, so a restored fragment keeps the entry it
        // saved rather than re-reading its arguments.
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState)
            this.onCreateOnSavedInstanceState(savedInstanceState)
        else
            this.onCreateOnFragmentArguments()
    }
    /**
     * The key must match the one written in onSaveInstanceState; Parcels.unwrap turns the wrapped
     * parcelable back into the entry.
     */
    private fun onCreateOnSavedInstanceState(savedInstanceState: Bundle) {
        // handling common variables with saved instance state.
        entry = Parcels.unwrap(savedInstanceState.getParcelable("entry@OfferJobDetailFragment"))
    }
    private fun onCreateOnFragmentArguments() {
        // handling common variables with fragment arguments.
        val args = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
        // Whatever entry the arguments helper returns becomes the entry used for the header and
        // the job id to load.
        entry = args.entry
    }
    
    
    // ********************************************************************************
    // onCreateView
    // ********************************************************************************
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return View.inflate(context, R.layout.fragment_offer_job_detail, null)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        // handling common variables with saved instance state.
        outState.putParcelable("entry@OfferJobDetailFragment", Parcels.wrap(entry))
        super.onSaveInstanceState(outState)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // ********************************************************************************
        // HeaderPresenter
        // ********************************************************************************
        // ヘッダー情報
        headerContainer = view.findViewById(R.id.job_detail_header_container)
        headerPresenter = JobDetailHeaderPresenter(headerContainer)
        // Builds a temporary JobDetailResponse from only the list entry's name, welcome category
        // code and short message, so the header shows something before loading. The two empty
        // lambdas mean no welcome or hint dialog can open from this early bind.
        context?.let { context ->
            val jobEntry = entry!!
            headerPresenter.bindResponse(context, JobDetailResponse().apply {
                title.settingName = jobEntry.jobName
                applicationWelcomeCategoryCode = jobEntry.applicationWelcomeCategoryCode
                shortMessage = jobEntry.shortMessage
            }, {}, {})
        }
        
        
        // ********************************************************************************
        // JobDetailPresenter
        // ********************************************************************************
        jobDetailPresenter = OfferJobDetailPresenter(
            this,
            view.findViewById(R.id.job_detail_tab),
            view.findViewById(R.id.job_detail_view_pager),
            OfferJobDetailEvents()
        )
        
        
        // ********************************************************************************
        // 求人詳細の取得
        // ********************************************************************************
        val jobEntry = entry!!
        // No request is sent if the use case or the job id is null.
        jobDetailPresenter.jobDetailUseCase?.loadJobDetail(jobEntry.jobId ?: return)
    }
    
    
    // ********************************************************************************
    // OfferJobDetailEvents
    // ********************************************************************************
    inner class OfferJobDetailEvents : OfferJobDetailEventDelegate {
        /**
         * Runs after a successful load. It binds the header again with the real response, this
         * time with dialog callbacks, then builds one page per applicable tab. Job summary is
         * always first; company summary is added unless isAgentJob; application is added when
         * application is non-null; message is added unless n is N1. For example, an agent job with
         * an application section and n of N1 gets two pages: summary and application.
         */
        override fun onJobDetailLoaded(response: JobDetailResponse, result: TotalSearchResult) {
            val fragment = this@OfferJobDetailFragment
            val context = fragment.context ?: return
            
            // 求人詳細情報
            fragment.headerPresenter.bindResponse(context, response, 
                { welcomeMessage ->
                    // Welcomeメッセージ処理
                    if (
                        fragment.isCommonActivityAvailable() &&
                        fragment.dialogFragment == null &&
                        !TextUtils.isEmpty(welcomeMessage)
                    ) {
                        // The !! holds because the isEmpty check above has already rejected null.
                        fragment.openWelcomeDialog(welcomeMessage!!)
                        SCLog.i(fragment.context,
                            SCEvents.OFFER_N_DETAIL.ap403WelcomeMessageAction)
                    }
                },
                { 
                    // すぐ面の案内処理
                    if (fragment.isCommonActivityAvailable() && fragment.dialogFragment == null) {
                        fragment.openSugumenHintDialog()
                        SCLog.i(fragment.context,
                            SCEvents.OFFER_N_DETAIL.ap403DescriptionAction)
                    }
                })

            // If the presenter has no parsed detail, the header update above is kept but no pages,
            // adapter or tabs are set up.
            val jobDetail = jobDetailPresenter.jobDetail ?: return

            // 関連求人
            val jobs = jobDetailPresenter.searchResult?.jobs

            // ViewPagerアダプター
            val pageViews = ArrayList<JobDetailPage>()

            // 求人概要
            val job_summary_tab_title = jobDetailPresenter.getFragmentString(R.string.detail_common_job_summary_tab)
            // createPageView gives a fresh page view, and onAttachJobSummaryPage wires its
            // presenter before the page is handed to the adapter.
            pageViews.add(JobDetailPage(
                job_summary_tab_title,
                jobDetailPresenter.createPageView().also { jobDetailPresenter.onAttachJobSummaryPage(it, jobDetail) }
            ))
            
            // 企業概要
            if (!jobDetail.title.isAgentJob) {
                // エージェント求人でない場合のみ表示
                val company_summary_tab_title = jobDetailPresenter.getFragmentString(R.string.detail_common_company_summary_tab)
                pageViews.add(JobDetailPage(
                    company_summary_tab_title,
                    jobDetailPresenter.createPageView().also {
                        // Routed through the delegate so related jobs and the torvano presenter
                        // are set up with the page.
                        jobDetailPresenter.eventDelegate.onCompanySummaryShown(it, jobDetail, jobs)
                    }
                ))
            }

            // 応募/お問い合わせ
            if (jobDetail.application != null) {
                // This tab exists only when the response carries an application section.
                val job_summary_for_application_way_tab_title =
                    jobDetailPresenter.getFragmentString(R.string.detail_job_sum_for_application_way)
                pageViews.add(JobDetailPage(
                    job_summary_for_application_way_tab_title,
                    jobDetailPresenter.createPageView()
                        .also { jobDetailPresenter.onAttachForApplicationPage(it, jobDetail) }
                ))
            }

            // メッセージ
            if (jobDetail.n !is JobDetailResponse.N1) {
                // The message tab is left out when n is the N1 variant and added for any other
                // value, including null.
                val message_tab_title = jobDetailPresenter.getFragmentString(R.string.detail_common_message_tab)
                pageViews.add(JobDetailPage(
                    message_tab_title,
                    jobDetailPresenter.createPageView().also { jobDetailPresenter.onAttachMessagePage(it, jobDetail) }
                ))
            }

            // アダプター
            val adapter = JobDetailViewPagerAdapter(pageViews)

            // ViewPagerの見た目更新
            val viewPager = jobDetailPresenter.viewPager
            // The adapter must be set before setupWithViewPager below, because the tabs are built
            // from its pages and titles.
            viewPager.adapter = adapter
            // Keeps every page alive off screen; with four pages the limit is 3, and with one page
            // it is 0.
            viewPager.offscreenPageLimit = pageViews.size - 1
            // Restores the tab that was already selected in tabLayout, so a second load does not
            // jump back to the first page.
            viewPager.currentItem = jobDetailPresenter.tabLayout.selectedTabPosition
            viewPager.addOnPageChangeListener(jobDetailPresenter.PageChangeListener())

            // TabLayoutをViewPagerと連動させ見た目更新
            val tabLayout = jobDetailPresenter.tabLayout
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views have
            // to be set after this call.
            tabLayout.setupWithViewPager(viewPager)
            // 全タブにカスタムビューをセット
            for (i in 0 until pageViews.size) tabLayout.getTabAt(i)?.setCustomView(R.layout.job_detail_custom_tab)
            // Page-change callbacks cover later swipes; the first shown tab is reported here by
            // hand. A null title logs nothing.
            val initialTabTitle = adapter.getPageTitle(jobDetailPresenter.tabLayout.selectedTabPosition)
            if (initialTabTitle != null) jobDetailPresenter.onTabSelected(initialTabTitle)
        }
        override fun onJobDetailError(code: WebApiTask.ErrorCode, e: Error?) {

        }
        
        /**
         * Each page follows the same steps: make the page presenter, bind it to the page's
         * RecyclerView, then attach the shared header so the page can work with it.
         */
        override fun onAttachJobSummaryPage(view: View, response: JobDetailResponse) {
            val fragment = this@OfferJobDetailFragment
            val presenter: JobDetailPagePresenter = OfferJobDetailJobSummaryPresenter(response) { url, type ->
                openUrl(fragment, url, type)
            }
            presenter.attachRecyclerView(view as RecyclerView)
            presenter.attachHeaderView(fragment.headerContainer)
        }
        /**
         * Ordinary links go through openUrl. The form URL callback instead opens the in-app web
         * view in inquiry mode.
         */
        override fun onAttachForApplicationPage(view: View, response: JobDetailResponse) {
            val fragment = this@OfferJobDetailFragment
            val presenter: JobDetailPagePresenter = OfferJobDetailForApplicationPresenter(response, { url, type ->
                openUrl(fragment, url, type)
            }, { formUrl ->
                fragment.openWebPage(formUrl, true)
            })
            presenter.attachRecyclerView(view as RecyclerView)
            presenter.attachHeaderView(fragment.headerContainer)
        }
        override fun onAttachMessagePage(view: View, response: JobDetailResponse) {
            val fragment = this@OfferJobDetailFragment
            val presenter: JobDetailPagePresenter = OfferJobDetailJobMessagePresenter(response)
            presenter.attachRecyclerView(view as RecyclerView)
            presenter.attachHeaderView(fragment.headerContainer)
        }
        
        override fun onCompanySummaryShown(view: View, response: JobDetailResponse, relatedJobs: List<CommonNListJobEntry>?) {
            val fragment = this@OfferJobDetailFragment
            // Null related jobs are treated as empty. With no related jobs no TorvanoPresenter is
            // made, so the add and remove handlers below do nothing.
            val jobs = relatedJobs ?: emptyList()

            // 気になる の Presenter を生成
            if (jobs.isNotEmpty()) {
                // TorvanoEvents gets its activity from the parent fragment, so the presenter
                // shares torvano state with the parent.
                fragment.torvanoPresenter = TorvanoPresenter(
                    fragment.TorvanoEvents()
                ).also { torvano ->
                    fragment.parentFragment?.let { parent ->
                        torvano.bindViewModels(parent)
                        // View models are bound and job ids reloaded only when there is a parent
                        // fragment; without one the presenter is created but never bound.
                        torvano.reloadJobIds(false)
                    }
                }
            }
            
            // 企業概要 の Presenter を生成
            val presenter = OfferJobDetailCompanySummaryPresenter(
                response, jobs, fragment.OfferJobDetailCompanySummaryEvents()
            )
            presenter.attachRecyclerView(view as RecyclerView)
            presenter.attachHeaderView(fragment.headerContainer)
            // The presenter is stored only after it is attached. Torvano callbacks that arrive
            // earlier find companySummaryPresenter null and change nothing.
            presenter.updateViewedStatus()
            fragment.companySummaryPresenter = presenter
        }
        
        /**
         * Matches the selected title against the four tab string resources and logs the event for
         * that tab; any other title logs nothing.
         */
        override fun onTabSelected(tabTitle: CharSequence) {
            when (tabTitle) {
                getString(R.string.detail_common_job_summary_tab) ->
                    SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403JobOverviewAction)
                getString(R.string.detail_common_company_summary_tab) ->
                    SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403JobCompanyAction)
                getString(R.string.detail_job_sum_for_application_way) ->
                    SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403JobEntryAction)
                getString(R.string.detail_common_message_tab) ->
                    SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403JobMessageAction)
            }
        }
    }
    
    
    // ********************************************************************************
    // OfferJobDetailCompanySummaryEvents
    // ********************************************************************************
    inner class OfferJobDetailCompanySummaryEvents: OfferJobDetailCompanySummaryEventDelegate {
        /**
         * Does nothing unless the common activity is available. The removal goes to
         * torvanoPresenter first, and the job id is then logged as a bundle extra.
         */
        override fun onRemoveTorvano(entry: CommonNListJobEntry) {
            if (!isCommonActivityAvailable()) return
            torvanoPresenter?.removeJob(entry, false)
            
            // 気になる解除のログ
            val bundle = Bundle().apply { putString("id", entry.jobId) }
            val tracker: BaseEventTracker = SCEvents.OFFER_N_DETAIL.ap403JobCompanyKentoRemoveAction
            // Tracking failures are swallowed so they never undo or interrupt the change already
            // sent to torvanoPresenter.
            try {
                context?.let { tracker.track(it, bundle) }
            } catch (e: Exception) {
            }
        }
        /**
         * Opens a DetailFragment for the tapped related job through the parent's base activity. If
         * the parent is not a CommonFragment, nothing is shown, but the event is still logged.
         */
        override fun onCompanyJobsClicked(entry: CommonNListJobEntry) {
            if (!isCommonActivityAvailable()) return
            val fragment = DetailFragment.newInstance(
                DetailFragment.SimpleItem(entry.jobId, entry.jobUrl), "ap_403", true, false
            )
            (parentFragment as? CommonFragment)?.baseActivity?.showFragment(fragment, true, true)
            SCLog.i(context, SCEvents.OFFER_N_DETAIL.ap403JobCompanyToJobAction)
        }
        /**
         * Mirrors onRemoveTorvano: checks availability, adds through torvanoPresenter, then logs
         * with any tracking exception swallowed.
         */
        override fun onAddTorvano(entry: CommonNListJobEntry) {
            if (!isCommonActivityAvailable()) return
            torvanoPresenter?.addJob(entry)
            
            // 気になる追加のログ
            val bundle = Bundle().apply { putString("id", entry.jobId) }
            val tracker: BaseEventTracker = SCEvents.OFFER_N_DETAIL.ap403JobCompanyKentoAddAction
            try {
                context?.let { tracker.track(it, bundle) }
            } catch (e: Exception) {
            }
        }
    }
    
    
    // ********************************************************************************
    // TorvanoEvents
    // ********************************************************************************
    inner class TorvanoEvents: TorvanoEventDelegate {
        /**
         * Returns null when the parent is not a CommonFragment or has no base activity.
         */
        override fun getCommonFragmentActivity(): CommonFragmentActivity? = (parentFragment as? CommonFragment)?.baseActivity
        
        /**
         * Marks the matching related-job cassette as added right away, then plays the favourite
         * animation once on its image. The row is refreshed only when the animation ends. If there
         * is no context, no adapter, no matching row or no image, some or all of these steps are
         * skipped.
         */
        override fun onEntryAdded(entry: CommonNListJobEntry) {
            companySummaryPresenter?.let {
                it.context?.also { context ->
                    val adapter = it.adapter ?: return
                    // A null position means the entry is not among the company summary's
                    // related-job rows, so nothing changes.
                    val position = it.indexOfOtherJob(entry, adapter.itemList)
                    if (position != null) {
                        // The cast depends on indexOfOtherJob returning only positions of
                        // OtherJobCassette items.
                        val item = adapter.itemList[position] as JobDetailPageItem.OtherJobCassette
                        item.entry.examinationAlreadyAdd = true
                        
                        // ImageView取得
                        it.findCassetteImage(position)?.also { image ->
                            (ContextCompat.getDrawable(context, R.drawable.animation_list_favorite) as? AnimationDrawable
                                )?.also { animation ->
                                    val img_animation = AnimationDrawableNoticeEnd(animation).apply { isOneShot = true }
                                    // アニメーション終了後に再度押下できるようにする
                                    img_animation.animationStateListener = AnimationDrawableNoticeEnd.OnAnimationStateListener {
                                        // Clickability and the row refresh both wait for the end
                                        // of the one-shot animation, so a refresh cannot cut the
                                        // animation short.
                                        image.isClickable = true
                                        adapter.notifyItemChanged(position)
                                    }
                                    image.setImageDrawable(img_animation)
                                    img_animation.start()
                                }
                        }
                    }
                }
            }
        }
        /**
         * Clears the added flag on the matching cassette, makes its image clickable again and
         * refreshes that row at once; there is no animation on removal.
         */
        override fun onEntryRemoved(entry: CommonNListJobEntry) {
            companySummaryPresenter?.let {
                val adapter = it.adapter ?: return
                val position = it.indexOfOtherJob(entry, adapter.itemList)
                if (position != null) {
                    val item = adapter.itemList[position] as JobDetailPageItem.OtherJobCassette
                    item.entry.examinationAlreadyAdd = false
                    it.findCassetteImage(position)?.also { image -> image.isClickable = true }
                    adapter.notifyItemChanged(position)
                }
            }
        }
        /**
         * Re-enables the cassette so the user can retry. CLIENT errors look for a matching
         * TorvanoAdditionBadRequest in e and fall back to SERVER; any other error code shows the
         * generic add-failure message.
         */
        override fun onEntryAddFailed(entry: CommonNListJobEntry, code: WebApiTask.ErrorCode, e: Error?) {
            companySummaryPresenter?.also {
                // 再度押下できるようにする
                it.enableOtherJobCassette(entry)
            }
            if (code == WebApiTask.ErrorCode.CLIENT) {
                // The chosen enum value supplies the messageId for the toast.
                val bad_request = WebApiBadRequest. findBadRequestOrDefault(TorvanoAdditionBadRequest. values(), e, TorvanoAdditionBadRequest. SERVER)
                ToastUtil.showToast(activity, bad_request.messageId)
            } else {
                ToastUtil.showToast(activity, R.string.exam_add_failure)
            }
        }
        /**
         * Same as the add failure handler, using the delete bad-request values, the delete-failure
         * string and context in place of activity.
         */
        override fun onEntryRemoveFailed(entry: CommonNListJobEntry, code: WebApiTask.ErrorCode, e: Error?) {
            companySummaryPresenter?.also {
                // 再度押下できるようにする
                it.enableOtherJobCassette(entry)
            }
            if (code == WebApiTask.ErrorCode.CLIENT) {
                val bad_request = WebApiBadRequest. findBadRequestOrDefault(TorvanoDeleteBadRequest. values(), e, TorvanoDeleteBadRequest. SERVER)
                ToastUtil.showToast(context, bad_request.messageId)
            } else {
                ToastUtil.showToast(context, R.string.exam_delete_failure)
            }
        }

        override fun onError(code: WebApiTask.ErrorCode, e: Error?) {
        }

        /**
         * Syncs every related-job cassette's added flag with the given id set, skipping entries
         * without a jobId. The refresh range starts at the first cassette and covers as many rows
         * as there are cassettes; cassettes at rows 3, 4 and 5 give a range of 3 rows from
         * position 3.
         */
        override fun onSelectionChanged(entryIds: Set<String>) {
            companySummaryPresenter?.also {
                val adapter = it.adapter ?: return
                val position = adapter.itemList.indexOfFirst { item -> item is JobDetailPageItem.OtherJobCassette }
                // -1 means there are no cassettes, so nothing is changed or refreshed.
                if (-1 != position) {
                    val items = adapter.itemList
                        .filterIsInstance<JobDetailPageItem.OtherJobCassette>()
                        .map { item -> item.entry }
                    items.forEach { item -> item.jobId?.also { id ->
                        item. examinationAlreadyAdd = entryIds. contains(id)
                    } }
                    adapter.notifyItemRangeChanged(position, items.size)
                }
            }
        }
    }
    
    
    /**
     * Welcomeメッセージのダイアログを表示する
     */
    private fun openWelcomeDialog(welcomeMessage: String){
        // Request code 100 links this dialog to the welcome branch of onActivityResult.
        // dialogFragment is set even if no FragmentManager was found, and it keeps the dialog
        // gates in onJobDetailLoaded closed until it is cleared.
        val dialog = 
            DetailDialogFragment.newInstance(false,
                welcomeMessage,
                getString(R.string.apply_welcome_dialog_title))
        dialog.setTargetFragment(this, 100)
        val fm = fragmentManager
        if (fm != null && ! dialog.isAdded) {
            dialog.show(fm, DetailDialogFragment::class.java.name)
        }
        
        dialogFragment = dialog
    }
    
    /**
     * すぐ面の案内ダイアログを表示する
     */
    private fun openSugumenHintDialog() {
        // Uses request code 110 so onActivityResult can dismiss it; otherwise it works like
        // openWelcomeDialog but with fixed hint strings.
        val dialog =
            DetailDialogFragment.newInstance(false,
                getString(R.string.sugumen_hint_message),
                getString(R.string.sugumen_hint_title))
        dialog.setTargetFragment(this, 110)
        val fm = fragmentManager
        if (fm != null && ! dialog.isAdded) {
            dialog.show(fm, DetailDialogFragment::class.java.name)
        }
        
        dialogFragment = dialog
    }
    
    /** WebViewで別画面表示 */
    private fun openWebPage(url: String, inquiry: Boolean) {
        // Web表示用のActivity起動（パラメータをセット）
        when(inquiry){
            // The inquiry form opens DetailWebViewActivity with the URL under ACTION_URL and
            // IS_INQUIRY set to true.
            true ->{
                val bundle = Bundle()
                bundle.putString("ACTION_URL", url)
                bundle.putBoolean("IS_INQUIRY", true)
                DetailWebViewActivity.start(activity, bundle)
            } else ->{
            // Every other link opens DetailLinkWebViewActivity with the URL alone.
            DetailLinkWebViewActivity.start(activity, url)
        }
        }
    }
    /**
     * Both dialog request codes dismiss the stored dialog and clear dialogFragment, which lets the
     * next welcome or hint dialog open; other codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // ダイアログの消去
        when(requestCode){
            100 ->{
                dialogFragment?.dismissAllowingStateLoss()
                dialogFragment = null }
            110 ->{
                dialogFragment?.dismissAllowingStateLoss()
                dialogFragment = null }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
    
    /** CommonFragmentActivity上で操作可能か */
    private fun isCommonActivityAvailable(): Boolean {
        // Reads activity once into a local so the type check and the isAvailable read apply to the
        // same object.
        val activity = activity
        // Both the activity type and its availability flag must hold before any dialog, navigation
        // or torvano change.
        return activity is CommonFragmentActivity && activity.isAvailable
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
