/*
 * Home tab that lists jobs recommended for a logged-in member and tracks taps on them.
 * onViewCreated creates the presenter with an IntentionJobListEvent delegate and gives it a
 * RecommendJobListUseCase from ViewModelProvider. onContentShown then asks that use case for jobs,
 * and the delegate receives either the loaded entries, which are appended to jobEntries and passed
 * to setRecommendJobs, or an error. For a member who is not logged in, ensureMastersLoaded shows
 * the not-logged-in view instead of loading. presenter is lateinit, so resetLoadState and
 * onContentShown must not run before onViewCreated.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.session.MediationShuffleRatioDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.search.RecommendJobListUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.home.IntentionListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.IntentionListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.IntentionListPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents

open class IntentionListFragment : HomeRecommendListFragment(), CommonNListItemEventCallback {

    lateinit var presenter: IntentionListPresenter
    /**
     * Holds the current results: onContentShown clears it before each request, and onJobsLoaded
     * appends to it.
     */
    var jobEntries: ArrayList<CommonNListJobEntry> = ArrayList()

    override val trackPageName: String
        get() = "intention"

    override fun getPageName(): String = "intention"

    override fun resetLoadState() {
        super.resetLoadState()
        val useCase = presenter.jobListUseCase
        // Cancels any request still in flight and clears the loading flag, so that the next
        // onContentShown can start a new request.
        useCase.apiTask?.cancel()
        useCase.apiTask = null
        presenter.isLoading = false
        onPageSelected()
        hideProgress()
    }

    public override fun onContentShown() {
        // ensureMastersLoaded returns true when the member is not logged in, so jobs load only for
        // logged-in members.
        if (!ensureMastersLoaded()) {
            jobEntries.clear()
            // The isLoading flag stops a second call from starting another request while one is
            // running, although the list is cleared either way.
            if (!presenter.isLoading) {
                presenter.isLoading = true
                val condition = SearchCondition()
                condition.sort = SearchCondition.FindJobSort.TOPIC
                val useCase = presenter.jobListUseCase
                // Mediation results are ignored only when the qass response marks mediation and
                // the stored preference is true. A missing response or preference counts as false,
                // and the same holds for the shuffle flag below.
                val isIgnore = MediationShuffleRatioDataStore.qassResponse?.isMediation == true && MediationShuffleRatioDataStore.preferenceAccessor?.getValue() == true
                useCase.requestJobs(condition, isIgnore, MediationShuffleRatioDataStore.qassResponse?.isShuffle == true, "intention")
            }
        }
    }

    override fun onItemClicked(entry: CommonNListJobEntry) {
        val context = this@IntentionListFragment.getApplicationContext() ?: return

        val params = Bundle()
        params.putString("id", entry.jobId)
        // Mediation entries are tracked with the Rag events and all others with the plain ones;
        // any tracking error is swallowed.
        if (SPUtil.PushPermission.run { entry.isMediation() }) {
            try {
                SCEvents.HOME.intentionRagKentoAdd.track(context, params)
            } catch (ignored: Exception) {
            }
        } else {
            try {
                SCEvents.HOME.intentionKentoAdd.track(context, params)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onItemRemoved(entry: CommonNListJobEntry) {
        val context = this@IntentionListFragment.getApplicationContext() ?: return

        val params = Bundle()
        params.putString("id", entry.jobId)
        // Same split as onItemClicked, using the remove events.
        if (SPUtil.PushPermission.run { entry.isMediation() }) {
            try {
                SCEvents.HOME.intentionRagKentoRemove.track(context, params)
            } catch (ignored: Exception) {
            }
        } else {
            try {
                SCEvents.HOME.intentionKentoRemove.track(context, params)
            } catch (ignored: Exception) {
            }
        }
    }

    fun onContentHidden() {
    }

    /**
     * With no footer button, this tab never opens the search results from its footer.
     */
    override fun shouldShowFooterButton(): Boolean {
        return false
    }

    override val listPaddingDp: Int
        get() = 5

    override val isRefreshEnabled: Boolean
        get() {
            // Pull-to-refresh is on only for logged-in members in the real-time recommend group;
            // onResume reads it again so that login changes take effect.
            val applicationContext = commonActivity.applicationContext
            val pattern = AbTestUtil.SearchResultHopeRegister.getHomeRecommendPattern(commonActivity.application)
            return MastersUtil.isMemberLoggedIn(commonActivity) && AbTestUtil.GalvaNixDialogDesign.isRealTimeRecommend(applicationContext, pattern)
        }

    override val headerTitle: String?
        get() = commonActivity.getString(R.string.home_list_header_intention_message)

    override fun shouldShowHeader(): Boolean {
        return true
    }

    override fun shouldShowNotLoginView(): Boolean {
        return true
    }

    /**
     * 未ログインなら未ログイン表示にしてtrueを返す
     */
    fun ensureMastersLoaded(): Boolean {
        // A logged-in member gets false with nothing else done. Otherwise the not-logged-in view
        // is shown, onPageSelected runs, and isReloading is set so that HomeListFragment's
        // onScroll starts tracking, before true is returned.
        if (MastersUtil.isMemberLoggedIn(commonActivity)) {
            return false
        }
        showNotLoggedIn()
        onPageSelected()
        isReloading = true
        return true
    }

    override fun onResume() {
        super.onResume()

        swipeRefreshLayout?.isEnabled = isRefreshEnabled
        // Called for its side effect, with the result ignored, so a logged-out member sees the
        // not-logged-in view on every resume.
        ensureMastersLoaded()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Presenter
        val presenter = IntentionListPresenter(IntentionJobListEvent())
        this.presenter = presenter
        val activity = requireActivity()
        // The use case is a ViewModel scoped to this fragment, and observe ties the presenter's
        // updates to this fragment's lifecycle.
        val model =
                ViewModelProvider(
                        this,
                        ViewModelProvider.AndroidViewModelFactory(activity.application!!)
                ).get(
                        RecommendJobListUseCase::class.java
                )
        presenter.jobListUseCase = model
        model.observe(this, IntentionListPresenterAttachFragment1(presenter))
    }

    inner class IntentionJobListEvent : IntentionListEventDelegate {
        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
            // An ordinal other than 1 shows the network error. Ordinal 1 shows the not-logged-in
            // view, logs the member out and asks HomeFragment to show the home content, with the
            // cast throwing if the listener is any other type. onPageSelected runs in both cases.
            if (errorCode.ordinal != 1) {
                showNetworkError()
            } else {
                showNotLoggedIn()
                // ログアウトにする
                MemberDao(commonActivity).logout(false)
                val homeListener = this@IntentionListFragment.listener
                if (homeListener != null) (homeListener as HomeFragment).showHomeContent()
            }
            onPageSelected()
        }

        override fun onJobsLoaded(jobEntries: ArrayList<CommonNListJobEntry>) {
            // Entries are appended, and duplicates across requests are avoided only by the clear
            // in onContentShown; an adapter that is missing or empty afterwards triggers the
            // not-found message.
            this@IntentionListFragment.jobEntries.addAll(jobEntries)
            setRecommendJobs(this@IntentionListFragment.jobEntries)
            if (adapter == null || adapter!!.count <= 0) {
                showErrorWithButton(R.string.home_accident_intention_not_found_title, R.drawable.empty_search, R.string.home_accident_intention_not_found_message)
            }

            // As on the not-logged-in path, isReloading is set so that scroll tracking starts.
            isReloading = true
            onPageSelected()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
