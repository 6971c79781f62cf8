/*
 * Drives the mediation job detail screen: switches between progress and content, wires the
 * favorite and entry buttons, logs tab and entry taps and records view time. attachFragment must
 * run first, since it fills the lateinit use cases, subscribes AttachFragmentStatusHandler to
 * detail results and registers for lifecycle events. Each Success lands in response, which both
 * button handlers read before acting. The delegate receives loaded jobs, errors and the button
 * actions.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.TimerUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationJobDetailUseCase
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * Interface calls are forwarded to delegate by class delegation. onShareClick is overridden but
 * also just forwards.
 */
class MediationJobDetailPresenter(
    val jobId: String,
    view: View,
    showStatusBarPadding: Boolean,
    val delegate: MediationJobDetailEventDelegate
) : MediationJobDetailEventDelegate by delegate, LifecycleObserver {

    val viewHolder = ViewHolder(view)
    var isFavorite: Boolean = false
    /**
     * Null until the first Success; both button handlers do nothing while it is null.
     */
    var response: MediationJobDetailResponse? = null
    /**
     * The three use cases are set only in attachFragment; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewJobUseCase: ViewJobUseCase
    lateinit var timerUseCase: TimerUseCase
    lateinit var jobDetailUseCase: MediationJobDetailUseCase

    /**
     * Takes the use cases from the fragment's view models, delivers the detail results to the
     * delegate and records view time on the fragment's pauses.
     */
    fun attachFragment(fragment: Fragment) {
        // The view time and detail use cases are built through the application-aware factory,
        // while the timer uses the default factory. All three are scoped to the fragment, so
        // repeat calls get the same instances.
        val factory = ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        viewJobUseCase = ViewModelProvider(fragment, factory).get(ViewJobUseCase::class.java)
        timerUseCase = ViewModelProvider(fragment).get(TimerUseCase::class.java)
        jobDetailUseCase = ViewModelProvider(fragment, factory).get(MediationJobDetailUseCase::class.java)
        jobDetailUseCase.observe(fragment, AttachFragmentStatusHandler(this, fragment))
        fragment.lifecycle.addObserver(this)
    }

    /**
     * Whatever the page names suggest, these three only forward to onShareClick, onApplyClick and
     * onSaveClick respectively.
     */
    fun bindJobSummaryPage(view: View, response: MediationJobDetailResponse) {
        delegate.onShareClick(view, response)
    }

    fun bindApplicationWayPage(view: View, response: MediationJobDetailResponse) {
        delegate.onApplyClick(view, response)
    }

    fun bindCompanySummaryPage(view: View, response: MediationJobDetailResponse) {
        delegate.onSaveClick(view, response)
    }

    init {
        // Acts only when a response exists and isLoading() is true. favorite becomes the opposite
        // of the current selection; the button's own selection is changed only through
        // setTorvanoSelected.
        viewHolder.torvanoButton?.setOnClickListener {
            response
                ?.takeIf { isLoading() }
                ?.let { r ->
                    viewHolder.torvanoButton?.also { b ->
                        val selected = b.isSelected
                        // E.g. a selected button gives isFavorite false and onDetailShown; an
                        // unselected one gives true and onResponseReady.
                        isFavorite = !selected
                        when {
                            selected -> onDetailShown(r)
                            !selected -> onResponseReady(r)
                            else -> Unit
                        }
                    }
                }
        }
        // Acts only when the response has an entryUrl and isLoading() is true. Logging is skipped
        // without a fragment context, but the URL is still dispatched.
        viewHolder.entryButton?.setOnClickListener {
            response
                ?.entryUrl
                ?.takeIf { isLoading() }
                ?.also { url ->
                    getFragment()?.context?.apply {
                        when {
                            !MastersUtil.isMemberLoggedIn(this) -> { //未ログイン
                                SCLog.i(this, SCEvents.MEDIATION_DETAIL.bakutenTensaFormNotLoginAction)
                            }
                            ResumeDataStore.resumeInfo?.equalsScoutRegisteredStatus("1") == true -> { //スカウト登録済
                                SCLog.i(this, SCEvents.MEDIATION_DETAIL.bakutenTensaFormPoAction)
                            }
                            else -> { //スカウト未登録
                                SCLog.i(this, SCEvents.MEDIATION_DETAIL.bakutenTensaFormNotPoAction)
                            }
                        }
                    }
                    when {
                        // External URLs go to onUrlClick, all others to onTextClick.
                        WebViewUtil.isExternalUrl(url) -> onUrlClick(url)
                        else -> onTextClick(url)
                    }
                }
        }
        when {
            showStatusBarPadding -> viewHolder.statusBarPadding?.visibility = View.VISIBLE
            else -> viewHolder.statusBarPadding?.visibility = View.GONE
        }
    }

    override fun onShareClick(
        view: View?,
        response: MediationJobDetailResponse
    ) {
        delegate.onShareClick(view, response)
    }

    /**
     * The only place in this class that changes the favorite button's selection.
     */
    fun setTorvanoSelected(selected: Boolean) {
        viewHolder.torvanoButton?.also {
            it.isSelected = selected
        }
    }

    /**
     * Inflated with no parent, so the caller attaches the page.
     */
    fun inflatePageView(): View {
        return View.inflate(getFragment()?.context, R.layout.job_detail_page, null)
    }

    /**
     * Returns "" when no fragment is available.
     */
    fun getStringOrEmpty(id: Int): String = getFragment()?.getString(id) ?: ""

    /**
     * Action buttons become VISIBLE here but only INVISIBLE in showProgress, so their space is
     * kept while loading; the error view is hidden in both.
     */
    fun showContents() {
        viewHolder.apply {
            contentsContainer.visibility = View.VISIBLE
            actionButtonsContainer?.visibility = View.VISIBLE
            progressView?.visibility = View.GONE
            errorContents?.visibility = View.GONE
        }
    }

    /**
     * Adds whatever convertElapsed yields for the current time to jobId's view time; a zero result
     * records nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        //滞在時間の記録
        timerUseCase?.let {
            val viewTime = it.convertElapsed(it.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .takeIf { that -> that.toLong() != 0L }
            if (viewTime != null) {
                viewJobUseCase.addViewTime(jobId, viewTime.toLong())
            }
        }
    }

    /**
     * The title is compared with the three localized tab labels; a title matching none logs
     * nothing.
     */
    fun trackTabSelected(title: CharSequence) {
        getFragment()?.context?.apply {
            when (title) {
                getStringOrEmpty(R.string.detail_common_job_summary_tab) -> { // 求人概要をタップした場合
                    SCLog.i(this, SCEvents.MEDIATION_DETAIL.ragJobOverviewAction)
                }
                getStringOrEmpty(R.string.detail_common_company_summary_tab) -> { // 企業概要をタップした場合
                    SCLog.i(this, SCEvents.MEDIATION_DETAIL.ragJobCompanyAction)
                }
                getStringOrEmpty(R.string.detail_job_sum_for_application_way) -> { // 応募方法をタップした場合
                    SCLog.i(this, SCEvents.MEDIATION_DETAIL.ragJobEntryAction)
                }
            }
        }
    }

    fun showProgress() {
        viewHolder.apply {
            contentsContainer.visibility = View.GONE
            actionButtonsContainer?.visibility = View.INVISIBLE
            progressView?.visibility = View.VISIBLE
            errorContents?.visibility = View.GONE
        }
    }

    /**
     * Inner so it can reach trackTabSelected; a page whose adapter or title is null is not
     * tracked.
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewHolder.viewPager.adapter
                ?.getPageTitle(position)
                ?.takeIf { it != null }
                ?.also { trackTabSelected(it) }
        }
    }

    /**
     * The first three fields have non-null types, so building this from a root that lacks those
     * ids throws; the rest are optional.
     */
    class ViewHolder(rootView: View) {
        val contentsContainer: View = rootView.findViewById(R.id.job_detail_contents_container)
        val tabLayout: TabLayout = rootView.findViewById(R.id.job_detail_tab)
        val viewPager: ViewPager = rootView.findViewById(R.id.job_detail_view_pager)
        val progressView: View? = rootView.findViewById(R.id.job_detail_progress)
        val errorContents: View? = rootView.findViewById(R.id.error_contents)
        val statusBarPadding: View? = rootView.findViewById(R.id.job_detail_status_bar_padding)
        val actionButtonsContainer: View? =
            rootView.findViewById(R.id.job_detail_action_buttons_container)
        val entryButton: View? = rootView.findViewById(R.id.job_detail_entry_button)
        val entriedText: View? = rootView.findViewById(R.id.job_detail_entried_text)
        val torvanoButton: View? = rootView.findViewById(R.id.job_detail_torvano_button)
    }
}
