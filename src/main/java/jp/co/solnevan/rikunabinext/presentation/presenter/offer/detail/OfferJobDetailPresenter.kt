/*
 * Connects a job detail fragment to a JobDetailUseCase shared at its parent fragment's scope. The
 * constructor fetches the use case from the parent's ViewModelProvider and observes its status
 * with the parent as lifecycle owner. Successful results are cached in jobDetail and searchResult.
 * The presenter also registers itself on the parent's lifecycle, so ON_DESTROY drops the fragment
 * and use case references. Page views are inflated with the fragment's context, and tab changes
 * arrive through PageChangeListener.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.JobDetailUseCase

/**
 * Forwards every event to eventDelegate. It also observes the shared use case and passes load results
 * on to eventDelegate.
 */
class OfferJobDetailPresenter(
        fragment: Fragment,
        val tabLayout: TabLayout,
        val viewPager: ViewPager,
        val eventDelegate: OfferJobDetailEventDelegate) :
        LifecycleObserver,
        OfferJobDetailEventDelegate {

    /**
     * Held as nullable so onDestroyFragment can release it; the helpers below fall back when it is
     * null.
     */
    private var fragment: Fragment? = null
    var jobDetailUseCase: JobDetailUseCase? = null
    /**
     * Both cached fields stay null until the first Success status, and each later Success replaces
     * them.
     */
    var searchResult: TotalSearchResult? = null
    var jobDetail: JobDetailResponse? = null

    init {
        this.fragment = fragment
        val activity: Activity? = fragment.activity
        val application: Application? = activity?.application
        // 親FragmentのスコープでUseCaseを取得する
        val jobsFragment = fragment.parentFragment
        // Without an application or a parent fragment, no use case is obtained, nothing is
        // observed and jobDetailUseCase stays null.
        if (application != null && jobsFragment != null) {
            // Because the parent fragment is the ViewModelStoreOwner, sibling fragments under the
            // same parent get the same JobDetailUseCase instance.
            jobDetailUseCase =
                    ViewModelProvider(
                                    jobsFragment,
                                    ViewModelProvider.AndroidViewModelFactory(application))
                            .get(JobDetailUseCase::class.java)
                            .apply {
                                observeStatus(
                                        jobsFragment,
                                        Observer<JobDetailUseCase.Status> status@{
                                            // A null status is ignored.
                                            val state = it ?: return@status
                                            when (state) {
                                                is JobDetailUseCase.Status.Success -> {
                                                    // The result is stored before the delegate is
                                                    // called, so the delegate can already read jobDetail
                                                    // and searchResult at that point.
                                                    jobDetail = state.jobDetail
                                                    searchResult = state.searchResult
                                                    eventDelegate.onJobDetailLoaded(
                                                            state.jobDetail, state.searchResult)
                                                }
                                                is JobDetailUseCase.Status.Failure -> {
                                                    eventDelegate.onJobDetailError(
                                                            state.errorCode, state.error)
                                                }
                                            }
                                        })
                            }
        }

        // 親Fragmentの破棄時に参照を解放する
        jobsFragment?.lifecycle?.addObserver(this)
    }

    fun createPageView(): View {
        // Inflates job_detail_page without a parent, so the caller must attach the view.
        return View.inflate(fragment?.context, R.layout.job_detail_page, null)
    }

    fun getFragmentString(@StringRes resId: Int): String {
        // Returns an empty string once the fragment has been released.
        return fragment?.getString(resId) ?: ""
    }

    /**
     * Has an effect only once it is added to viewPager as a page change listener. A selected title
     * reaches eventDelegate through this class's onTabSelected.
     */
    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        /**
         * Selecting a page forwards its title. A page without a title sends nothing.
         */
        override fun onPageSelected(position: Int) {
            (viewPager.adapter?.getPageTitle(position))?.let { pageTitle ->
                onTabSelected(pageTitle)
            }
        }
    }

    /**
     * Runs on the parent fragment's ON_DESTROY, because the constructor adds this observer to the
     * parent's lifecycle, not to the page fragment's.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        jobDetailUseCase = null
        fragment = null
    }

    /**
     * These overrides only pass each event through to eventDelegate unchanged.
     */
    override fun onJobDetailLoaded(response: JobDetailResponse, result: TotalSearchResult) {
        eventDelegate.onJobDetailLoaded(response, result)
    }

    override fun onJobDetailError(code: WebApiTask.ErrorCode, error: Error) {
        eventDelegate.onJobDetailError(code, error)
    }

    override fun onTabSelected(text: CharSequence) {
        eventDelegate.onTabSelected(text)
    }

    override fun onAttachJobSummaryPage(view: View, response: JobDetailResponse) {
        eventDelegate.onAttachJobSummaryPage(view, response)
    }

    override fun onAttachForApplicationPage(view: View, response: JobDetailResponse) {
        eventDelegate.onAttachForApplicationPage(view, response)
    }

    override fun onAttachMessagePage(view: View, response: JobDetailResponse) {
        eventDelegate.onAttachMessagePage(view, response)
    }

    override fun onCompanySummaryShown(
            view: View,
            response: JobDetailResponse,
            jobs: List<CommonNListJobEntry>?
    ) {
        eventDelegate.onCompanySummaryShown(view, response, jobs)
    }
}
