/*
 * Hosts the history screen: a tabbed ViewPager whose pages are HistoryListFragment children, and
 * the glue between those pages and the host activity. onCreateView builds the pager, the cassette
 * animation helpers, the login buttons and the resume presenter, and onViewCreated then adds the
 * entry-form result presenter. Events from the child pages (item taps, apply actions, entry
 * changes, errors) come back through the listener methods. Those methods set isDraftList and
 * isEnteredList, which later choose detail-screen arguments and tracking keys. Visibility and page
 * changes call onContextReady on the current page, log page views, and may send the user to the
 * top screen through redirectIfSessionInvalid.
 */
package jp.co.solnevan.rikunabinext.fragment.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.job.detail.MediationEntryFormWebViewActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0825.GetEntryResume.Result
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository.Torvano
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.history.resume.EntryResumeTask
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.fragment.mediation.detail.MediationJobDetailFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.LoginContainerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.DraftNListAnimationPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.EntryNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryResumeLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.HistoryPagerAdapter
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.SendPvSafelyManager
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.sendApGetAbTest
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class HistoryFragment : CommonFragment(),
    HistoryListFragment.HistoryEventListener,
    LikeTransitionAnimationHelper.Callback<CommonNListJobEntry>,
    ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Default pager index, used when no saved index exists and as the starting value of
         * currentPageIndex.
         */
        const val NO_ARG = 0

        @JvmStatic
        fun newInstance(bundle: Bundle): HistoryFragment {
            return HistoryFragment().apply {
                // putAll copies the mappings into a new Bundle, so keys added to the caller's
                // bundle later do not appear in the fragment's arguments.
                arguments = Bundle().apply { putAll(bundle) }
            }
        }
    }

    /**
     * Created in onCreateView and reset and nulled in onDestroyView; the !! uses in onItemClick
     * and forceUpdateHalfLoginStatus assume the view currently exists.
     */
    var draftAnimationPresenter: DraftNListAnimationPresenter? = null
    var entryAnimationHelper: EntryNListAnimationHelper? = null

    /**
     * Assigned in onCreateView (entryFormResultPresenter in onViewCreated); reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager
    lateinit var errorMessage: TextView
    lateinit var errorLayout: View
    lateinit var progressView: View
    lateinit var pagerAdapter: HistoryPagerAdapter
    lateinit var loginContainerHelper: LoginContainerHelper
    lateinit var entryResumePresenter: EntryResumeLayoutPresenter
    lateinit var entryFormResultPresenter: EntryFormResultPresenter

    /**
     * Index of the last page that received onContextReady; onPageScrollStateChanged compares
     * against it so each page change is handled once.
     */
    var currentPageIndex = NO_ARG
    /**
     * Set by onItemClick and onItemAction from the type of the originating list, then read by
     * openJobDetail and EntryFormResultEvents; both false means neither the draft list nor the
     * entered list.
     */
    var isDraftList = false
    var isEnteredList = false
    /**
     * Replaced in onAttach by the activity-wide guard when the host is a CommonFragmentActivity.
     */
    var multipleTapGuard = MultipleTapGuard()

    /**
     * The callback maps each outcome to UI: progress is shown for the duration of the request,
     * unauthorized and server errors send the activity to the top screen, and the other failures
     * fill the error panel through showError.
     */
    val entryResumeTask = EntryResumeTask(object : EntryResumeTask.Callback {
        override fun onStart() {
            progressView.visibility = View.VISIBLE
        }

        override fun onFinished() {
            progressView.visibility = View.GONE
        }

        override fun onUnauthorized() {
            // The safe call means nothing happens if the fragment is no longer attached when the
            // response arrives.
            baseActivity?.redirectToTop()
        }

        override fun onServerError() {
            baseActivity?.redirectToTop()
        }

        override fun onUnknownError() {
            showError(R.string.api_error)
        }

        override fun onNoNetwork() {
            // Only the no-network case uses api_error2; timeout, maintenance, invalid data and
            // unknown errors share api_error.
            showError(R.string.api_error2)
        }

        override fun onTimeout() {
            showError(R.string.api_error)
        }

        override fun onMaintenance() {
            showError(R.string.api_error)
        }

        override fun onInvalidData() {
            showError(R.string.api_error)
        }

        override fun onNotFound() {
            showError(R.string.sorry_error)
        }

        override fun onResumeLoaded(result: Result, TARGET_PAGE_KEY: String) {
            // The target page key from onMessage is passed through unchanged, so the presenter
            // knows which page asked for the resume.
            entryResumePresenter.showEntryResume(result, TARGET_PAGE_KEY)
        }
    })

    /**
     * Each time the screen becomes visible, pending entry-form results and an open resume detail
     * take priority; otherwise it logs, prepares the current page, updates the login buttons and
     * checks the session.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        // Without an activity nothing below can run, so a detached fragment does nothing here.
        val activity = baseActivity ?: return
        if (entryFormResultPresenter.handleBackPress(activity)) {
            return // 応募フォームからの戻り処理がなされた場合は他の処理をしない
        }
        if (entryResumePresenter.isContainerShown) {
            return // 登録レジュメ詳細表示中の場合、他の処理をしない
        }
        // The page view is logged only when SendPvSafelyManager allows it; the A/B-test event is
        // added only for the history and draft tabs.
        if (SendPvSafelyManager.shouldSend("ap_history")) {
            getApplicationContext()?.let { context ->
                SCLog.info(context, SCEvents.HISTORY.historyPageView)
                val key = pagerAdapter.getPageKey(viewPager)
                if (TextUtils.equals(key, "history")
                    || TextUtils.equals(key, "draft")
                ) {
                    sendApGetAbTest("ap_history") {
                        SCLog.info(context, SCEvents.AB_TEST.historyDeadlineTracker)
                    }
                }
                PushPermission.sendPageView(context, ALUtil.PAGE.HISTORY_LIST)
            }
        }
        // The cast assumes the adapter item at the current index is a HistoryListFragment; any
        // other type would throw ClassCastException.
        val position = viewPager.currentItem
        (pagerAdapter
            .instantiateItem(viewPager, viewPager.currentItem) as HistoryListFragment)
            .onContextReady(activity)
        // Recording the position here keeps the next scroll-state callback from calling
        // onContextReady again for the same page.
        currentPageIndex = position
        if (MastersUtil.isMemberLoggedIn(activity)) {
            loginContainerHelper.hideLoginButton()
        } else {
            loginContainerHelper.showButtons()
        }
        // The result is ignored here; a redirect, if any, already happened inside the call.
        redirectIfSessionInvalid()
    }

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item =
        BottomNavigationFragment.Item.HISTORY

    override fun onSameBottomNavigationClick(): Boolean {
        // Throws if the fragment is detached when the bottom-navigation item is tapped again.
        val activity = baseActivity!!
        // An open detail screen consumes the tap by being popped; only without one is the current
        // list page asked whether it handled the tap.
        if (activity.isDetailShowing) {
            activity.popDetail()
            return true
        }
        return when ((pagerAdapter
            .instantiateItem(viewPager, viewPager.currentItem) as HistoryListFragment)
            .onSameBottomNavigationClick()
            ) {
            true -> true
            false -> false
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * Page work is done here rather than in onPageSelected. Each swipe reports several state
     * changes, so the index check matters: a swipe from page 0 to page 1 does the work on the
     * first change seen with currentItem 1, and the remaining changes return early.
     */
    override fun onPageScrollStateChanged(state: Int) {
        val index = viewPager.currentItem
        if (currentPageIndex == index) {
            return
        }
        val activity = baseActivity
        if (activity != null) {
            (pagerAdapter
                .instantiateItem(viewPager, viewPager.currentItem) as HistoryListFragment)
                .onContextReady(activity)
        }
        currentPageIndex = index
        // After a redirect to the top screen, page-specific logging and flags are skipped.
        if (redirectIfSessionInvalid()) {
            return
        }
        val context = getApplicationContext() ?: return
        // history and draft both log the same A/B-test event; applied instead sets the Torvano
        // notice flag, just as onCreateView does when the screen opens on that tab.
        when (pagerAdapter.getPageKey(viewPager)) {
            "history" ->
                sendApGetAbTest("ap_history") {
                    SCLog.info(context, SCEvents.AB_TEST.historyDeadlineTracker)
                }
            "draft" ->
                sendApGetAbTest("ap_history") {
                    SCLog.info(context, SCEvents.AB_TEST.historyDeadlineTracker)
                }
            "applied" ->
                Torvano(context)
                    .noticeToHistoryFlag.setFlag(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.history_fragment, container, false) as ViewGroup
        val context = getContext()
        val tabLayout = layout.findViewById<TabLayout>(R.id.history_tab_layout)
        viewPager = layout.findViewById(R.id.history_view_pager)
        errorLayout = layout.findViewById(R.id.common_error_linearlayout)
        errorMessage = layout.findViewById(R.id.common_error_message_textview)
        progressView = layout.findViewById(R.id.history_progress)
        viewPager.addOnPageChangeListener(this)
        val childFragmentManager = getChildFragmentManager()
        pagerAdapter = HistoryPagerAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        // A limit equal to the page count keeps every page alive. As a result, the getFragments
        // loops in this class reach all list pages and not only the visible one.
        viewPager.offscreenPageLimit = HistoryPagerAdapter.HistoryPage.values().size
        tabLayout.setupWithViewPager(viewPager)
        entryAnimationHelper = EntryNListAnimationHelper(context, layout, this)
        draftAnimationPresenter = DraftNListAnimationPresenter(context, layout, this)
        // A saved pager index takes precedence over the target_page argument, which is matched
        // against the keys of HistoryPage; an empty or unknown key leaves the pager on its default
        // item.
        if (savedInstanceState != null) {
            viewPager.currentItem = savedInstanceState.getInt("last_pager_index", NO_ARG)
        } else {
            val targetPage = FragmentUtil.getStringArgument(this, "target_page", "")
            if (!TextUtils.isEmpty(targetPage)) {
                val pages = HistoryPagerAdapter.HistoryPage.values()
                for (i in pages.indices) {
                    if (TextUtils.equals(pages[i].key, targetPage)) {
                        viewPager.currentItem = i
                        break
                    }
                }
            }
        }
        // Read after the current item is chosen, so this checks the tab the screen actually opens
        // on.
        val key = pagerAdapter.getPageKey(viewPager)
        if (TextUtils.equals(key, "applied")) {
            Torvano(context)
                .noticeToHistoryFlag.setFlag(true)
        }
        // The helper asks for the tap guard on each call, so it gets the guard that onAttach may
        // have replaced; taps on login and register are only logged here.
        loginContainerHelper = object : LoginContainerHelper(layout) {
            public override fun getTapGuard(): MultipleTapGuard {
                return multipleTapGuard
            }

            public override fun getHostActivity(): Activity {
                return baseActivity
            }

            override fun onLoginTapped() {
                SCLog.info(baseActivity, SCEvents.HISTORY.historyAtLogin)
            }

            override fun onRegisterTapped() {
                SCLog.info(baseActivity, SCEvents.HISTORY.historyAtRegister)
            }
        }
        entryResumePresenter =
            EntryResumeLayoutPresenter(this, layout, R.id.entry_resume_contents, null)
        // The observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed; a state with ordinal 1 triggers a full refresh through
        // forceUpdateHalfLoginStatus.
        entryResumePresenter
            .stateLiveData
            .observe(getViewLifecycleOwner(), Observer { state: EntryResumeLayoutPresenter.State? ->
                if (state != null) {
                    if (state.ordinal == 1) {
                        forceUpdateHalfLoginStatus()
                    }
                }
            })
        // Registers the presenter for the fragment's own lifecycle events, which differ from the
        // view lifecycle used by the observer above.
        getLifecycle().addObserver(entryResumePresenter)
        return layout
    }

    /**
     * A successful update logs the add page with the job id as rqmt_id, and a failed one logs the
     * delete page with tracking params built from the entry; every list page is then told about
     * the change.
     */
    override fun onEntryUpdated(entry: CommonNListJobEntry, success: Boolean) {
        if (success) {
            PushPermission.sendPageViewWithParams(
                baseActivity, ALUtil.PAGE.ADD_EXAMINATION_LIST,
                "rqmt_id=" + entry.jobId, "ap_history"
            )
        } else {
            PushPermission.sendPageViewWithParams(
                baseActivity, ALUtil.PAGE.DEL_EXAMINATION_LIST,
                PushPermission.buildTrackingParams(entry), "ap_history"
            )
        }
        for (fragment in getChildFragmentManager().getFragments()) {
            if (fragment is HistoryListFragment) {
                (fragment as HistoryListFragment).onEntryChanged(entry, success)
            }
        }
    }

    /**
     * The presenter handles the result first, then the activity is flagged so it knows a result
     * came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        entryFormResultPresenter.handleActivityResult(requestCode, resultCode, data)
        val activity: BaseFragmentActivity? = baseActivity
        if (activity != null) {
            activity.hasActivityResult = true
        }
    }

    /**
     * The helpers are bound to this view's layout, so they are reset and dropped here;
     * onCreateView creates new ones for the next view.
     */
    override fun onDestroyView() {
        if (draftAnimationPresenter != null) {
            draftAnimationPresenter!!.reset()
            draftAnimationPresenter = null
        }
        if (entryAnimationHelper != null) {
            entryAnimationHelper!!.reset()
            entryAnimationHelper = null
        }
        super.onDestroyView()
    }

    override fun onClickedErrorButton() {
        errorLayout.visibility = View.GONE
    }

    override fun onPageChanged(code: Int, detail: Int) {
        // Only code 2000 gets sorry_error; every other code shows other_error.
        if (2000 == code) {
            showError(R.string.sorry_error)
        } else {
            showError(R.string.other_error)
        }
    }

    override fun onNetworkUnavailable() {
        showError(R.string.no_network)
    }

    override fun showHistory() {
        for (fragment in getChildFragmentManager().getFragments()) {
            if (fragment is HistoryListFragment) {
                (fragment as HistoryListFragment).onShown()
            }
        }
    }

    /**
     * An empty list shows the login and register buttons.
     */
    override fun onEmpty() {
        loginContainerHelper.showButtons()
    }

    /**
     * Maintenance maps to sorry_error; every other error code shows other_error.
     */
    override fun onError3(errorCode: WebApiTask.ErrorCode, error: Error) {
        if (errorCode === WebApiTask.ErrorCode.MAINTENANCE) {
            showError(R.string.sorry_error)
        } else {
            showError(R.string.other_error)
        }
    }

    /**
     * Only starts the request; the result arrives later through the entryResumeTask callback.
     */
    override fun onMessage(message: String, targetPageKey: String) {
        entryResumeTask.requestEntryResume(baseActivity, message, targetPageKey)
    }

    /**
     * Runs the visibility path again (login buttons, session check), reloads every list page,
     * resets both animations and reattaches the resume key handler; the !! calls throw if this
     * runs after onDestroyView.
     */
    override fun forceUpdateHalfLoginStatus() {
        onVisibilityUpdated(true)
        for (fragment in getChildFragmentManager().getFragments()) {
            if (fragment is HistoryListFragment) {
                (fragment as HistoryListFragment).refreshList()
            }
        }
        entryAnimationHelper!!.reset()
        draftAnimationPresenter!!.reset()
        entryResumePresenter.attachKeyEventHandler()
    }

    override fun onTransitionStart() {}
    /**
     * When the cassette animation finishes, the detail screen opens in animated mode.
     */
    override fun onTransitionEnd(animated: CommonNListJobEntry) {
        openJobDetail(animated, true)
    }

    /**
     * With loading enabled, the tapped cassette is animated and the detail screen opens later in
     * onTransitionEnd; otherwise it opens at once. A null view clears both flags and opens
     * directly.
     */
    override fun onItemClick(layout: View, data: CommonNListJobEntry, view: HistoryListFragment?) {
        isDraftList = view is DraftListFragment
        isEnteredList = view is EnteredListFragment
        if (view != null && view.isLoadingEnabled()) {
            // Draft cassettes animate with their own layout and presenter; every other list uses
            // the entry helper.
            if (isDraftList) {
                draftAnimationPresenter!!
                    .startFromLayout(
                        layout.findViewById(R.id.n_list_cassette),
                        data,
                        R.layout.draft_n_list_cassette
                    )
            } else {
                entryAnimationHelper!!
                    .startFromLayout(
                        layout.findViewById(R.id.n_list_cassette),
                        data,
                        R.layout.common_n_list_cassette_entry_inner
                    )
            }
        } else {
            openJobDetail(data, false)
        }
    }

    override fun onItemAction(data: CommonNListJobEntry, view: HistoryListFragment, apply: Boolean) {
        val activity = baseActivity
        if (activity == null) {
            return
        }
        isDraftList = view is DraftListFragment
        isEnteredList = view is EnteredListFragment
        // apply is passed to openEntryForm as its second argument.
        val retry = apply
        val listPageName = view.getPageName()
        val deviceActivity: Activity? = baseActivity
        deviceActivity?.let {
            // For mediation entries the application form opens outside the normal entry form: an
            // external URL goes to the web-view activity for a result, and any other URL goes to a
            // VIEW intent.
            if (PushPermission.run { data.isMediation() }) {
                if (WebViewUtil.isExternalUrl(data.applicationFormUrl)) {
                    MediationEntryFormWebViewActivity.launchForResult(
                        deviceActivity,
                        data.applicationFormUrl,
                        data.jobId,
                        data.examinationAlreadyAdd,
                        data.applicationWelcomeCategoryCode
                    )
                } else {
                    deviceActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.applicationFormUrl)))
                }
            } else {
                // The tracking key is ap_history plus the page name, so a page name of draft would
                // give ap_historydraft, the same key EntryFormResultEvents builds for the draft
                // list.
                EntryFormSwitchPresenter.openEntryForm(this, retry, data, "ap_history" + listPageName, 0)
            }
        }
    }

    /**
     * Returns true only when it redirected. A logged-in member, the history tab, a missing
     * activity, or a registered session action all return false; any other case sends the activity
     * to the top screen.
     */
    fun redirectIfSessionInvalid(): Boolean {
        val activity = baseActivity
        if (MastersUtil.isMemberLoggedIn(activity)) {
            return false
        }
        val key = pagerAdapter.getPageKey(viewPager)
        if (TextUtils.equals(key, "history")) {
            return false
        }
        if (activity != null) {
            val sessionAction = activity.getSessionAction()
            // A null session action counts as not registered, through the elvis fallback to false
            // below.
            val sessionActionRegistered =
                sessionAction?.let { ApplicationSessionManager.isSessionActionRegistered(it) }
            val hasSessionAction = sessionActionRegistered ?: false
            if (hasSessionAction) {
                return false
            } else {
                activity.redirectToTop()
                return true
            }
        }
        return false
    }

    /**
     * Shows the shared error panel; onClickedErrorButton hides it again.
     */
    fun showError(@StringRes id: Int) {
        errorMessage.text = resources.getString(id)
        errorLayout.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after onCreateView; onVisibilityUpdated and onActivityResult both use it, so it
        // must exist before either runs.
        entryFormResultPresenter = EntryFormResultPresenter(EntryFormResultEvents())
    }

    /**
     * Reads isDraftList and isEnteredList when each callback runs, so it follows the list of the
     * most recent click or action; when both are set, the draft list is checked first.
     */
    inner class EntryFormResultEvents : EntryFormResultEventDelegate {
        override fun showDetailFragment(entry: CommonNListJobEntry, checkOnlyFlag: Int) {
            // The tracking key names the list: draft, applied, or plain history.
            val key = when {
                isDraftList -> "ap_historydraft"
                isEnteredList -> "ap_historyapplied"
                else -> "ap_history"
            }
            EntryFormSwitchPresenter.openEntryForm(this@HistoryFragment, true, entry, key, checkOnlyFlag)
        }

        /**
         * The JOB_DETAIL_FROM value records the source list, and the plain history list sets none.
         */
        override fun createDetailFragment(entry: CommonNListJobEntry): DetailFragment {
            return when {
                isDraftList -> {
                    val bundle = DetailFragment.createArguments(entry, "ap_history", true)
                    bundle.putString("JOB_DETAIL_FROM", "DraftList")
                    DetailFragment.newInstance(bundle)
                }
                isEnteredList -> {
                    val bundle = DetailFragment.createArguments(entry, "ap_history", true)
                    bundle.putString("JOB_DETAIL_FROM", "EntriedList")
                    DetailFragment.newInstance(bundle)
                }
                else -> {
                    val arg = DetailFragment.createArguments(entry, "ap_history", true)
                    DetailFragment.newInstance(arg)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as? CommonFragmentActivity)?.let {
            // onAttach runs before onCreateView, so the login helper sees the shared guard from
            // its first tap.
            multipleTapGuard = BaseFragmentActivity.sharedTapGuard
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreateView as last_pager_index so the same tab is restored.
        outState.putInt("last_pager_index", viewPager.currentItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Mediation entries go to MediationJobDetailFragment whatever the list. Other entries pick
     * arguments by the animated flag and the list flags: in the animated path only the draft list
     * sets ANIMATED and JOB_DETAIL_FROM, and the other lists use the plain overload; in the
     * non-animated path both draft and entered lists set JOB_DETAIL_FROM.
     */
    fun openJobDetail(entry: CommonNListJobEntry, animated: Boolean) {
        val activity: BaseFragmentActivity = baseActivity ?: return

        val detailFragment: CommonFragment = if (PushPermission.run { entry.isMediation() }) {
            MediationJobDetailFragment.newInstance(
                entry.jobId,
                entry.companyName,
                entry.jobName,
                entry.applicationWelcomeCategoryCode,
                entry.shortMessage,
                animated
            )
        } else {
            when {
                animated -> {
                    when {
                        isDraftList -> DetailFragment.newInstance(
                            DetailFragment.createArguments(
                                entry,
                                "ap_history",
                                true
                            ).also {
                                it.putBoolean("ANIMATED", true)
                                it.putString("JOB_DETAIL_FROM", "DraftList")
                            }
                        )
                        else -> DetailFragment.newInstance(entry, "ap_history", true)
                    }
                }
                else -> when {
                    isDraftList -> DetailFragment.newInstance(
                        DetailFragment.createArguments(entry, "ap_history", true).apply {
                            putString("JOB_DETAIL_FROM", "DraftList")
                        }
                    )
                    isEnteredList -> DetailFragment.newInstance(
                        DetailFragment.createArguments(entry, "ap_history", true).apply {
                            putString("JOB_DETAIL_FROM", "EntriedList")
                        }
                    )
                    else -> DetailFragment.newInstance(DetailFragment.createArguments(entry, "ap_history", true))
                }
            }
        }

        // The chosen detail fragment is pushed onto the host activity in place of this screen's
        // content.
        activity.pushFragment(detailFragment, true, true)
    }

}
