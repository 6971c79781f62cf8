/*
 * Runs the home screen. It builds a tabbed, looping pager of job-list child fragments, but only
 * after the member's torvano job ids have loaded or failed to load; for a logged-out user it waits
 * a short fixed delay instead. On every visibility update it runs a queue of dialog and promotion
 * task chains. onCreate builds the chains and restores the launch context, onCreateView wires the
 * views and the pager helper, onViewCreated creates the presenters, and onVisibilityUpdated binds
 * all of them to this fragment and starts a fresh TaskChainManager. TorvanoEvents finishes the
 * pager build and pushes job-id sets to the adapter. The loading, paused, pagerInitialized and
 * pendingRequests fields are shared across these callbacks and decide whether work runs now or
 * waits.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.ActivityResult
import androidx.fragment.app.DialogFragment
import app.activity.result.ActivityNavigator
import app.eldera.EldeRaSupportDialog
import app.eldera.QuataToSupportDialogFragment
import app.home.BaseTask
import app.settings.ReviewPrefs
import net.jalvovia.HttpResponse
import androidx.preference.PreferenceManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import io.karte.android.utilities.j
import io.repro.android.Repro
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.RikunabiNextConstants
import jp.co.solnevan.rikunabinext.abtest.pattern.HomeRegisterMemberPattern
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.ExaminationListLatestInfoBroadCastReceiver
import jp.co.solnevan.rikunabinext.activity.RegisterMemberWebViewActivity
import jp.co.solnevan.rikunabinext.activity.home.alert.SchedulesWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.MenuActivity
import jp.co.solnevan.rikunabinext.activity.message.MessageListActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0510.TorvanoAdditionBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0520.TorvanoDeleteBadRequest
import jp.co.solnevan.rikunabinext.data.entity.karte.KarteViewCustomObjectEntity
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SetUpDataDao
import jp.co.solnevan.rikunabinext.data.store.mp.ExcludeDaysDataStore
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import app.belritra.AldeRaNotificationFragment
import jp.co.solnevan.rikunabinext.fragment.home.alert.GalvaNixDialogFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.presentation.FragmentProgressInterface
import jp.co.solnevan.rikunabinext.presentation.presenter.PoRegistrationStatusEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.PoRegistrationStatusPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.PoRegistrationStatusResultType
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.HomeNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeMasterUpdateRedrawPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomePagerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeRegisterMemberContainerEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.HomeRegisterMemberContainerPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoCassettePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoPresenter
import jp.co.solnevan.rikunabinext.presentation.view.RNNHeader
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopHeaderTab
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopHeaderTabParameter
import jp.co.solnevan.rikunabinext.presentation.view.loop.LoopViewPager
import jp.co.solnevan.rikunabinext.service.action.Home
import jp.co.solnevan.rikunabinext.service.action.UserAction
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.DateFormatUtil
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.FromLaunchType
import jp.co.solnevan.rikunabinext.util.ImitationFunction0
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil
import jp.co.solnevan.rikunabinext.util.RNNDateFormat
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SendPvSafelyManager
import jp.co.solnevan.rikunabinext.util.chain.home.AppIndexingTorvanoSelectionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.EldeRaSupportServiceTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.AldeRaTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.HomeQuarovexManualTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.HomeListDialogTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.TorvanoSelectionEscapeTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.MediationTutorialTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.NotifyUpdateJobsTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.PoRegistrationPromotionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.ReSetupHopeConditionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.ReproInAppMessageTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.ReproTorvanoSelectionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.ReproSubscriptionSelectionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.SDSNotificationTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.SchedulePromotionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.SchedulePushDialogTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.SubscriptionSelectionTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.TaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.TaskChainManager
import jp.co.solnevan.rikunabinext.util.chain.home.QuataToSupportTaskChain
import jp.co.solnevan.rikunabinext.util.chain.home.UnemploymentCommunicationTaskChain
import jp.co.solnevan.rikunabinext.util.extension.applicationContext
import jp.co.solnevan.rikunabinext.util.extension.findFromLaunchType
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import jp.co.solnevan.rikunabinext.util.parseDate
import org.json.JSONObject
import calvizo.core.util.ToastUtil
import calvizo.pusna.rs.PusnaRsManager

/**
 * Home screen host. It builds the tabbed job-list pager, runs the home dialog task chains on every
 * visibility update, and relays the torvano add/remove results to the list pages. retainInstance
 * is set, so the fields below outlive a configuration change while the view is rebuilt.
 */
class HomeFragment : CommonFragment(),
    ExaminationListLatestInfoBroadCastReceiver.ExaminationListCountAware,
    BaseHomeListFragment.OnHomeListFragmentListener, LoopViewPager.OnPageChangeListener,
    HomeNListAnimationHelper.Callback, FragmentUtil.UseCustomAnimationImpl,
    NewJobListFragment.NewJobListFragmentListener, AldeRaTaskChain.Callback, Toolbar.OnMenuItemClickListener,
    CommonFragment.UnreadMessageMessageCountCallback {

    companion object {

        /**
         * Copies a filtered subset of the launch arguments into a new Bundle. The when takes only
         * its first matching branch, so at most one routing key is carried over, in the order
         * listed. For example, arguments holding both from_appindexing=true and
         * RP_SHOW_HOME_TAB_KEY keep only from_appindexing. The three launch-source flags after the
         * when are copied in every case.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle) = HomeFragment().also { fragment ->
            val homeArgument = Bundle().also { argument ->
                when {
                    // The boolean branches match only when the flag is true; a false or absent
                    // flag falls through to the next branch.
                    arguments.getBoolean("from_appindexing", false) -> {
                        argument.putBoolean("from_appindexing", true)
                    }
                    // Compares against this single notification id. A missing id reads as -1 and
                    // falls through, as does any other id.
                    arguments.getInt("NOTIFICATION_ID", -1) == 6545 -> {
                        argument.putBoolean("notification_new_pubmt", true)
                    }
                    arguments.getBoolean("RP_SHOW_N_LIST_KEY", false) -> {
                        argument.putBoolean("RP_SHOW_N_LIST_KEY", true)
                        // The return-tab key travels only with RP_SHOW_N_LIST_KEY. Any other
                        // branch drops it, even when the caller supplied it.
                        if (arguments.containsKey("RP_BACK_SHOW_HOME_TAB_KEY")) {
                            argument.putString(
                                "RP_BACK_SHOW_HOME_TAB_KEY",
                                arguments.getString("RP_BACK_SHOW_HOME_TAB_KEY")
                            )
                        }
                    }
                    arguments.getBoolean("RP_SHOW_N_LIS_NEW_ONLY_KEY", false) -> {
                        argument.putBoolean("RP_SHOW_N_LIS_NEW_ONLY_KEY", true)
                    }
                    arguments.getBoolean("RP_SHOW_N_LIS_DEADLINE_ONLY_KEY", false) -> {
                        argument.putBoolean("RP_SHOW_N_LIS_DEADLINE_ONLY_KEY", true)
                    }
                    arguments.getBoolean("RP_SHOW_N_LIST_FEATURE_KEY", false) -> {
                        argument.putBoolean("RP_SHOW_N_LIST_FEATURE_KEY", true)
                    }
                    // From here the branches test whether the key is present, not whether it is
                    // true. A key stored with a null value still matches, and null is copied into
                    // the new bundle.
                    arguments.containsKey("RP_SHOW_HOME_TAB_KEY") -> {
                        argument.putString("RP_SHOW_HOME_TAB_KEY", arguments.getString("RP_SHOW_HOME_TAB_KEY"))
                    }
                    arguments.containsKey("home_target_page_id") -> {
                        argument.putString("home_target_page_id", arguments.getString("home_target_page_id"))
                    }
                    // The serializable value is passed through as is. onCreate later reads it back
                    // through the activity intent, under the same key.
                    arguments.containsKey("extras_key_next_to_home") -> {
                        argument.putSerializable(
                            "extras_key_next_to_home",
                            arguments.getSerializable("extras_key_next_to_home")
                        )
                    }
                    arguments.containsKey("firstPageId@HomeActivity") -> {
                        argument.putString(
                            "firstPageId@HomeActivity",
                            arguments.getString("firstPageId@HomeActivity")
                        )
                    }
                }
                // Written unconditionally, so the home arguments always hold these three booleans,
                // defaulting to false when the caller did not set them.
                argument.putBoolean(
                    "STARTED_FROM_REPRO_NOTIFICATION",
                    arguments.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false)
                )
                argument.putBoolean(
                    "FROM_CUSTOM_LINK",
                    arguments.getBoolean("FROM_CUSTOM_LINK", false)
                )
                argument.putBoolean(
                    "STARTED_FROM_KARTE_NOTIFICATION",
                    arguments.getBoolean("STARTED_FROM_KARTE_NOTIFICATION", false)
                )
            }
            fragment.arguments = homeArgument
        }

        /**
         * Lives in the companion, so one guard is shared by every HomeFragment instance.
         * onMenuItemClick checks it before handling any header item, which drops rapid repeat
         * taps, including taps on another instance.
         */
        @JvmField
        val multipleTapGuard = MultipleTapGuard()
    }

    /**
     * requireActivity throws while the fragment is detached, so read this only while attached. The
     * cast assumes the host application is RikunabiNextApplication.
     */
    val app: RikunabiNextApplication
        get() = requireActivity().application as RikunabiNextApplication

    // region task chains
    var aldeRaChain: AldeRaTaskChain? = null
    /**
     * Each lateinit chain below is assigned in onCreate. Reading one before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var notifyUpdateJobsChain: NotifyUpdateJobsTaskChain
    lateinit var reSetupHopeConditionChain: ReSetupHopeConditionTaskChain
    lateinit var schedulePushDialogChain: SchedulePushDialogTaskChain
    lateinit var schedulePromotionChain: SchedulePromotionTaskChain
    lateinit var eldeRaSupportChain: EldeRaSupportServiceTaskChain
    lateinit var quataToSupportChain: QuataToSupportTaskChain
    // The career-change and Linda support chains are BaseTasks: they run as their own group, the way
    // home.HomeFragment runs them.
    var supportTaskGroup: HttpResponse? = null
    /**
     * Created at field initialisation with this fragment and 1. The EldeRa support chain's action
     * uses it to open the cross-resume screen and receives the ActivityResult in the callback
     * given in onCreate.
     */
    val crossResumeNavigator = ActivityNavigator(this, 1)
    lateinit var torvanoSelectionEscapeChain: TorvanoSelectionEscapeTaskChain
    lateinit var appIndexingTorvanoSelectionChain: AppIndexingTorvanoSelectionTaskChain
    lateinit var homeQuarovexManualChain: HomeQuarovexManualTaskChain
    lateinit var subscriptionSelectionChain: SubscriptionSelectionTaskChain
    lateinit var reproSubscriptionSelectionChain: ReproSubscriptionSelectionTaskChain
    lateinit var reproTorvanoSelectionChain: ReproTorvanoSelectionTaskChain
    lateinit var homeListDialogChain: HomeListDialogTaskChain
    lateinit var mediationTutorialChain: MediationTutorialTaskChain
    /**
     * Declared nullable rather than lateinit, but onCreate always assigns it, and
     * onVisibilityUpdated dereferences it with !! on that basis. The same holds for
     * poRegistrationPromotionChain.
     */
    var unemploymentCommunicationChain: UnemploymentCommunicationTaskChain? = null
    var poRegistrationPromotionChain: PoRegistrationPromotionTaskChain? = null
    /**
     * Assigned in onCreateView, so it holds the presenter for the current view only. It is
     * replaced whenever the view is rebuilt.
     */
    lateinit var registerMemberPresenter: HomeRegisterMemberContainerPresenter
    // endregion

    // region ui
    lateinit var appBarLayout: AppBarLayout
    /**
     * The header container whose AppBarLayout scroll flags setHeaderScrollable switches.
     */
    lateinit var headerLayout: LinearLayout
    lateinit var header: RNNHeader
    lateinit var viewPagerAdapter: HomeViewPagerAdapter
    /**
     * Nullable because the fragment can receive progress requests before onCreateView;
     * hideProgress and the loading block check for null, and onCreateView shows the bar if
     * requests are already pending.
     */
    var progressBar: ProgressBar? = null

    /** True while the fragment has no view: before onCreateView and after the view is destroyed. */
    val isDestroyedView: Boolean
        get() = view == null
    /**
     * Created in onCreateView and set to null in onDestroyView. bindCassette and
     * onAnimationFinished assert it non-null, so they must run only while a view exists.
     */
    var animationHelper: HomeNListAnimationHelper? = null
    /**
     * Holds the tab strip, view pager and adapter for the current view. onDestroyView marks it
     * released and sets this field to null, so the many pagerHelper!! calls require a live view.
     */
    var pagerHelper: HomePagerHelper? = null
    // endregion

    // region 状態等
    var loading = false
    /**
     * True while the inline cassette animation is shown for a hope, intention or kento_com job.
     * isReplaceableBy returns this flag, and onAnimationFinished or a feature-page tap clears it.
     */
    var cassetteShown = false
    /**
     * Makes initHomePager build the pager only once per view. onCreateView sets it back to false,
     * so a rebuilt view builds its pager again.
     */
    var pagerInitialized = false
    /**
     * Replaced by a new manager on every visibility update. onRefresh3 skips the remaining chains
     * on it, and onTabChanged compares its currentIndex with its chain count.
     */
    var taskChainManager: TaskChainManager? = null
    /**
     * The progress bar is visible while this set is non-empty. Because it is a set, adding
     * FRAGMENT twice still needs only one hideProgress call to remove it.
     */
    var pendingRequests: MutableSet<FragmentProgressInterface.Request> = HashSet()
    /**
     * Set to true by onPause and onPreMoveActivity, and set back to false near the start of each
     * onVisibilityUpdated. While it is true, dispatchUserAction holds the action instead of acting
     * on it.
     */
    var paused = false
    /**
     * Restored in onCreate from saved state or from the arguments. The home-view tracking path
     * later sets it to UNDEFINED, and after that the Repro next-screen branches in
     * onVisibilityUpdated no longer match.
     */
    var launchType: FromLaunchType? = null
    /**
     * Target read from saved state or from the intent, for App Indexing launches only.
     * TORVANO_SINGLE enables the app-indexing torvano selection chain.
     */
    var appIndexingNext: RikunabiNextConstants.HomeNext? = null
    var reproNext: RikunabiNextConstants.HomeNext? = null
    /**
     * Holds only the most recent deferred Home action; a later deferral overwrites an earlier one.
     */
    var pendingAction: UserAction? = null
    // endregion

    // region リスナー・ハンドラ等
    lateinit var masterUpdateRedrawPresenter: HomeMasterUpdateRedrawPresenter
    lateinit var entryFormResultPresenter: EntryFormResultPresenter
    lateinit var torvanoPresenter: TorvanoPresenter
    lateinit var torvanoCassettePresenter: TorvanoCassettePresenter
    var examinationListReceiver: ExaminationListLatestInfoBroadCastReceiver? = null
    var poRegistrationStatusPresenter: PoRegistrationStatusPresenter? = null
    /**
     * When true, the next visibility update expands the app bar without animation and then clears
     * the flag.
     */
    var expandAppBarPending = false
    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys saved here are the ones onCreate and restoreNextScreen read back, so renaming
        // one side breaks restoration.
        outState.putSerializable(FromLaunchType::class.java.simpleName, launchType)
        outState.putSerializable("nextScreenForAppIndexing", appIndexingNext)
        outState.putSerializable("nextScreenForRepro", reproNext)
        // pagerHelper is null after onDestroyView, and then no page id is saved.
        outState.putString("saved_key_current_page_id", pagerHelper?.selectedPageId)
        // The fragment's own entries are written before super is called; the base class adds its
        // state after them.
        super.onSaveInstanceState(outState)
    }

    /**
     * The entry-form presenter sees the result first. Only when it returns false do request code
     * 180 and result code 4015 or 4016 open or queue the next job; any other combination is
     * ignored. resultReceived is flagged for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!entryFormResultPresenter.onActivityResult(requestCode, resultCode, data)) {
            if (requestCode == 180) {
                when (resultCode) {
                    4015 -> entryFormResultPresenter.openNextJob(data)
                    4016 -> entryFormResultPresenter.queueNextJob(data)
                }
            }
        }
        // 任意の画面でホームに戻ってきた
        baseActivity?.resultReceived = true
    }

    /**
     * Runs on every visibility change, for true and for false, and drives the screen. It installs
     * the back-key handler, arms and rebinds the task chains, builds a new TaskChainManager and
     * support task group, sends page views, re-registers the broadcast receiver, starts one
     * torvano load per loading cycle, refreshes the exclusion-days data and replays a held user
     * action. The annotation covers the deprecated no-argument Handler constructor used below.
     */
    @Suppress("DEPRECATION")
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)
        // With no activity the whole update is skipped, including clearing paused and replaying
        // any pending action.
        val activity = baseActivity ?: return

        // キーイベント
        activity.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            // A new handler object replaces the previous one on each update, so it always points
            // at the current chain instances.
            override fun onKeyEvent(event: KeyEvent): Boolean {
                // Only the release of the back key is handled. ACTION_DOWN and every other key
                // return false and reach the activity's normal handling.
                if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // プロモーション表示中のdialogを取得しdismissする
                    val chain = schedulePromotionChain
                    // The chain's own fragment reference supplies the activity. When the chain is
                    // not bound, no layout is looked up and the promotion branch is skipped.
                    val chainActivity = chain.fragment?.baseActivity
                    // A non-null layout from createLayout is treated as a promotion on screen.
                    // Dismissing it and completing the chain consumes the back press so the screen
                    // does not also close. The chosen scEvent is logged later when the schedule
                    // button is tapped.
                    val layout = if (chainActivity != null) chain.createLayout(chainActivity) else null
                    if (chainActivity != null && layout != null) {
                        chain.scEvent = SCEvents.SCHEDULE.fabTapAfterPromotion
                        SCLog.info(chainActivity, SCEvents.SCHEDULE.promotionBackKey)
                        layout.dismiss()
                        chain.complete()
                        return true
                    }
                    // 転職ノウハウマニュアル表示中のdialogを取得しdismissする
                    if (homeQuarovexManualChain.tryDismiss()) return true
                }
                return false
            }
        }

        // When the entry-form presenter handles the back press, the overlay is closed and the rest
        // of this update is skipped, so paused keeps its current value.
        if (entryFormResultPresenter.handleBackPress(activity)) {
            activity.closeOverlay()
            return
        }
        // Cleared before the checks below, so dispatchUserAction at the end of this method can act
        // instead of deferring.
        paused = false
        if (isVisible) {
            // Marks an update toast as due. If the chain is already the running step it is re-run
            // at once; otherwise the flag waits until the chain runs.
            notifyUpdateJobsChain.pending = true
            if (notifyUpdateJobsChain.state == TaskChain.TaskState.RUNNING) notifyUpdateJobsChain.run2()
            reSetupHopeConditionChain.attachFragment(this)
        }
        // The chains keep references into the view. They are re-pointed on every update because a
        // retained instance gets a new view after onCreateView runs again.
        getRootView()!!.let { view ->
            notifyUpdateJobsChain.layout = view.findViewById(R.id.toast_notify_update_jobs)
            reSetupHopeConditionChain.findViews(view)
        }
        // Relies on onCreate having assigned the chain; the !! throws if this runs first.
        unemploymentCommunicationChain!!.homeFragment = this
        // Only TORVANO_SINGLE enables this chain, and no code in this class sets enabled back to
        // false.
        if (appIndexingNext == RikunabiNextConstants.HomeNext.TORVANO_SINGLE) appIndexingTorvanoSelectionChain.enabled =
            true
        // Dispatches on HomeNext.ordinal, so reordering that enum changes which chain is armed.
        // Ordinal 0 loads subscription selection, and 1 and 2 arm torvano selection.
        // REPRO_MESSAGE below uses the same mapping.
        if (launchType == FromLaunchType.PUSH_REPRO) {
            reproNext?.also { next ->
                when (next.ordinal) {
                    0 -> reproSubscriptionSelectionChain.shouldLoad = true
                    1, 2 -> reproTorvanoSelectionChain.isPending = true
                }
            }
        }
        // Repeats the PUSH_REPRO mapping for the in-app message launch. Only one of the two blocks
        // can match, because launchType holds a single value.
        if (launchType == FromLaunchType.REPRO_MESSAGE) {
            reproNext?.also { next ->
                when (next.ordinal) {
                    0 -> reproSubscriptionSelectionChain.shouldLoad = true
                    1, 2 -> reproTorvanoSelectionChain.isPending = true
                }
            }
        }
        // The manager is rebuilt from scratch and stored before runCurrent is called, so
        // skipRemaining and onTabChanged always see the newest one. The SDS notification and Repro
        // in-app message chains are created new on each update. The other chains are the instances
        // built in onCreate, so flags such as pending and shouldLoad carry over between updates.
        TaskChainManager.Builder().apply {
            torvanoSelectionEscapeChain.registerFragment(this@HomeFragment)
            addChain(torvanoSelectionEscapeChain)
            appIndexingTorvanoSelectionChain.attachFragment(this@HomeFragment)
            addChain(appIndexingTorvanoSelectionChain)
            reproSubscriptionSelectionChain.attachFragment(this@HomeFragment)
            addChain(reproSubscriptionSelectionChain)
            reproTorvanoSelectionChain.bind(this@HomeFragment)
            addChain(reproTorvanoSelectionChain)
            addChain(SDSNotificationTaskChain().also { chain -> chain.bindHomeFragment(this@HomeFragment) })
            mediationTutorialChain.registerFragment(this@HomeFragment)
            addChain(mediationTutorialChain)
            schedulePushDialogChain.fragment = this@HomeFragment
            addChain(schedulePushDialogChain)
            schedulePromotionChain.fragment = this@HomeFragment
            addChain(schedulePromotionChain)
            // This chain and the unemployment communication chain are re-registered on every
            // update because the fragment reference they hold may be stale after a view rebuild.
            poRegistrationPromotionChain!!.registerFragment(this@HomeFragment)
            addChain(poRegistrationPromotionChain!!)
            unemploymentCommunicationChain!!.registerFragment(this@HomeFragment)
            addChain(unemploymentCommunicationChain!!)
            subscriptionSelectionChain.attachFragment(this@HomeFragment)
            addChain(subscriptionSelectionChain)
            homeListDialogChain.registerFragment(this@HomeFragment)
            addChain(homeListDialogChain)
            homeQuarovexManualChain.attachFragment(this@HomeFragment)
            addChain(homeQuarovexManualChain)
            // aldeRaChain is created in onCreateView and set to null in onDestroyView, so this !!
            // requires the fragment to have a live view.
            aldeRaChain!!.attach(this@HomeFragment)
            addChain(aldeRaChain!!)
            // These two chains are added without a bind call here; earlier in this method they
            // received the current layout and views, and the re-setup chain was attached when
            // visible.
            addChain(notifyUpdateJobsChain)
            addChain(reSetupHopeConditionChain)
            addChain(ReproInAppMessageTaskChain().also { chain -> chain.bindHomeFragment(this@HomeFragment) })
        }.build().also { taskChainManager = it }.runCurrent()
        // attach returns each chain as a BaseTask. Both are reset and then wrapped in a group
        // built from the tasks, their task names and 0, and advance starts the group. A new group
        // replaces the previous one on every update.
        val supportTasks = listOf<BaseTask>(
            eldeRaSupportChain.attach(this@HomeFragment),
            quataToSupportChain.attach(this@HomeFragment)
        )
        supportTasks.forEach { task -> task.reset() }
        supportTaskGroup = HttpResponse(supportTasks, supportTasks.map { task -> task.taskName }, 0)
            .also { group -> group.advance() }
        // Paired with the onPause calls in onPause, onDestroyView and onRefresh3, so the status
        // presenter listens only while the home screen is shown.
        poRegistrationStatusPresenter!!.onResume()

        // Read once, so the page-view branch and the fragment-flag branch below agree even if the
        // parent changes during the update.
        val sameType = isParentSameType
        // Home page views are sent only when SendPvSafelyManager allows the ap_000 key. If another
        // parent type is in front, only the push-permission page view is sent. Otherwise the full
        // home-view event is built from the setup and wish-condition preferences.
        if (SendPvSafelyManager.shouldSend("ap_000")) {
            if (!sameType) {
                SPUtil.PushPermission.sendPageView(baseActivity!!.applicationContext, ALUtil.PAGE.HOME)
            } else {
                val params = Bundle()
                // Initial-setup preferences; career, job-change timing and focus points are read
                // through this repository below.
                val setup = PreferenceRepository.Setup(baseActivity) // 初期設定
                // 希望条件
                val context: Context = baseActivity!!
                val prefs = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                val conditionOld = GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.OldAppWishCondition,
                    defaultPrefs,
                    AppWishSearchCondition()
                )
                val conditionNew = GsonPreferenceAccessor(
                    PreferenceKey.SearchCondition.AppWishCondition,
                    prefs,
                    AppWishSearchCondition()
                )
                // One-way migration. When the search_condition file has no wish condition but the
                // default preferences still hold the old one, the value is copied across and the
                // old entry removed, so later reads find only the new key.
                if (!conditionNew.hasValue() && conditionOld.hasValue()) {
                    conditionNew.setValue(conditionOld.getValue())
                    conditionOld.remove()
                }
                // getValue falls back to the empty AppWishSearchCondition passed to the accessor,
                // so the parcelled SearchCondition is never built from null.
                val condition = conditionNew.getValue()
                val searchHopeCondition = SearchCondition(condition)
                params.putParcelable("param_key_wish_condition", searchHopeCondition)
                // 転職経験
                val career = setup.changeJobCareer.getValue()
                // Finds the first ChangeJobCareer whose first setup code equals the stored value.
                // When none matches, no career parameter is added.
                if (career != PreferenceValues.Setup.Career.EMPTY) {
                    for (changeJobCareer in SetUpDataDao.ChangeJobCareer.values()) {
                        if (TextUtils.equals(career.value, changeJobCareer.setUpCodes[0])) {
                            params.putString(
                                "key_set_up_change_job_career",
                                changeJobCareer.getSetUpName(baseActivity)
                            )
                            break
                        }
                    }
                }
                // 転職意向
                val changeJobSeason = setup.changeJobSeason.getValue()
                // An empty value and 000000 add no parameter. 999999 maps to a fixed label. Any
                // other value is parsed as yyyyMM and reformatted with year and month characters;
                // on a parse failure the error is logged and the parameter is left out.
                if (!TextUtils.isEmpty(changeJobSeason) && !TextUtils.equals("000000", changeJobSeason)) {
                    if (TextUtils.equals("999999", changeJobSeason)) {
                        params.putString(
                            "key_set_up_change_job_season",
                            "\u826f\u3044\u6c42\u4eba\u304c\u3042\u308c\u3070\u3044\u3064\u3067\u3082"
                        )
                    } else {
                        // 年月指定時
                        val date: Date? = try {
                            DateFormatUtil.parseDate("yyyyMM", changeJobSeason)
                        } catch (e: ParseException) {
                            Log.e("SetUpDao", "parseModelCode method failed! " + e.message, e)
                            null
                        }
                        if (date != null) {
                            params.putString(
                                "key_set_up_change_job_season",
                                DateFormatUtil.formatDate("yyyy年MM月", date)
                            )
                        }
                    }
                }
                // 転職における注目点
                @Suppress("UNCHECKED_CAST")
                val focusPoints = PreferenceRepository.Setup(baseActivity).focusPoints.getValue()
                        as ArrayList<PreferenceValues.Setup.FocusPoint>
                // Walks the setup focus-point enum in declaration order, so the labels follow that
                // order rather than the stored order. Each match is removed from the stored list,
                // and a slash is added only while matches remain. Example: stored [B, A] with enum
                // order A, B, C gives "A/B": A matches, one item is left, a slash is added; B
                // matches, the list is empty and the loop stops.
                if (focusPoints.size > 0) {
                    val focusPointValues = SetUpDataDao.FocusPoint.values()
                    val labels = StringBuilder()
                    for (focusPoint in focusPointValues) {
                        val value = PreferenceValues.Setup.FocusPoint.fromValue(focusPoint.setUpCodes[0])
                        if (focusPoints.contains(value)) {
                            labels.append(focusPoint.getLabel(baseActivity))
                            focusPoints.remove(value)
                            if (focusPoints.size == 0) break
                            labels.append("/")
                        }
                    }
                    params.putString("key_set_up_focus_point", labels.toString())
                }

                // プロフィール項目
                val resumeHopeCondition = ResumeDataStore.resumeHopeCondition
                // Profile parameters are added only when ResumeDataStore already holds a hope
                // condition; each nested field is optional on its own.
                resumeHopeCondition?.apply {
                    params.putString("wrkHisCount", wrkHisCount.toString())
                    this.hopeCondition?.jobChangePeriodStatus?.also {
                        params.putString("jobChangePeriodStatus", it)
                    }
                    this.hopeCondition?.jobChangePeriodDate?.also {
                        // The change-period date is sent in yyyyMMdd form.
                        params.putString("jobChangePeriodDate", DateFormatUtil.formatDate("yyyyMMdd", it))
                    }
                }

                val applicationContext = baseActivity!!.applicationContext
                // Tracking failures are swallowed so that an analytics error cannot stop the rest
                // of the visibility update.
                try {
                    SCEvents.HOME.homeView.track(applicationContext, params)
                } catch (e: Exception) {
                }
                Repro.track("ViewHome")
                // The custom object records whether the launch came from a Karte push. launchType
                // is then set to UNDEFINED, so later updates neither report that again nor re-arm
                // the Repro next-screen chains.
                val custom = JSONObject(
                    Gson().toJson(KarteViewCustomObjectEntity(launchType == FromLaunchType.PUSH_KARTE))
                ).j()
                val event = ViewEvent(
                    "ViewHome",
                    custom["view_id"] as? String,
                    "\u30db\u30fc\u30e0\u753b\u9762",
                    custom
                )
                KarteApp.o.e?.b(event, null, null)
                launchType = FromLaunchType.UNDEFINED

                // Sent in both branches of the same-type check, so the push-permission page view
                // goes out whichever parent is in front.
                SPUtil.PushPermission.sendPageView(baseActivity!!.applicationContext, ALUtil.PAGE.HOME)
            }
        }

        // Queued on every visibility update. The job component itself decides what to send.
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.AbTestSendLog)
        // 初回希望登録
        val searchConditionPrefs = activity.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
        // Queued on each update until the update_once_hope_condition flag is true; this method
        // only reads the flag and never sets it.
        if (!searchConditionPrefs.getBoolean("update_once_hope_condition", false)) {
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.UpdateOnceHopeCondition)
        }

        // Updates the child fragment flags while this fragment is the current parent type and
        // clears them otherwise, matching the clear done in onPause.
        if (sameType) {
            pagerHelper!!.updateFragmentFlags(childFragmentManager)
        } else {
            pagerHelper!!.clearFragmentFlags(childFragmentManager)
        }

        // Only these four list page names re-send their page view, and only when visible, in the
        // same parent type, and while the helper has not been released. These are fragment page
        // names, not the 0001-style page ids.
        if (isVisible && sameType) {
            pagerHelper!!.also { helper ->
                val fragmentManager = childFragmentManager
                if (helper.released) return@also
                val ids: List<String> = listOf("hope", "intention", "feature", "com_feature")
                for (fragment in fragmentManager.fragments) {
                    if (fragment is BaseHomeListFragment) {
                        if (ids.contains(fragment.pageName)) {
                            fragment.trySendPageView()
                        }
                    }
                }
            }
        }

        // Set elsewhere when a caller wants the header shown fully on return; expanding without
        // animation avoids a visible jump.
        if (expandAppBarPending) {
            appBarLayout.setExpanded(true, false)
            expandAppBarPending = false
        }

        // A new receiver is registered on each visibility update, after the previous one is
        // unregistered. onPause unregisters the most recent one and ignores the
        // IllegalArgumentException thrown when it is not registered.
        examinationListReceiver?.also { previous ->
            try {
                activity.unregisterReceiver(previous)
            } catch (e: IllegalArgumentException) {
                // 未登録の場合は無視する
            }
        }
        activity.registerReceiver(
            ExaminationListLatestInfoBroadCastReceiver(this@HomeFragment).also {
                examinationListReceiver = it
            },
            IntentFilter().apply {
                // Only intents whose action equals the receiver class's fully qualified name reach
                // the receiver.
                addAction(ExaminationListLatestInfoBroadCastReceiver::class.java.name)
            }
        )

        // Queued after the new receiver is registered, on every update.
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.ExaminationListAnalyser)

        // loading blocks re-entry until the pager is built. When logged in, it stays true until
        // TorvanoEvents.onSelectionChanged or onError calls initHomePager. When logged out, it is
        // cleared at once.
        if (!loading) {
            loading = true
            val request = FragmentProgressInterface.Request.FRAGMENT
            // The bar is shown only when the first request arrives. If the view does not exist
            // yet, onCreateView checks pendingRequests and shows it then.
            if (progressBar != null && pendingRequests.isEmpty()) {
                progressBar!!.visibility = View.VISIBLE
            }
            pendingRequests.add(request)
            // Refreshes the message badge once per loading cycle, not on every visibility update.
            updateUnreadMessageCount()
            // A logged-in member gets the pager after the torvano ids load, so the register
            // container is hidden now and loading stays true until a TorvanoEvents callback.
            if (MastersUtil.isMemberLoggedIn(baseActivity)) {
                registerMemberPresenter.holder.containerView.visibility = View.GONE
                reloadTorvanoList()
            } else {
                // 未登録・未ログイン
                loading = false
                registerMemberPresenter.holder.containerView.visibility = View.VISIBLE
                // Logged-out path: the pager is built after a 100 ms delay instead of waiting for
                // a torvano job-id load.
                Handler().postDelayed({
                    // hideProgress runs first, so the FRAGMENT request is removed even when
                    // pagerInitialized is already true and initHomePager returns at once.
                    hideProgress()
                    initHomePager()
                }, 100L)
            }
            // Re-attached only when a new loading cycle starts, with false as the second argument,
            // unlike the per-update bind in the chain builder.
            schedulePromotionChain.attachFragment(this@HomeFragment, false)
            aldeRaChain!!.updateMenuVisibility()
            // The alert menu's visibility is refreshed before the load, so the bell item reflects
            // the current state while the load runs.
            aldeRaChain!!.load()
        }

        // 離脱日取得
        val context = applicationContext!!
        // Skipped entirely while another update holds ExcludeDaysDataStore.updating.
        if (!ExcludeDaysDataStore.updating.get()) {
            // The last fetch time is stored as yyyyMMdd text. With no stored value, needToFetch
            // stays true and the contents are loaded.
            val lastGetRemoveDate = context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE)
                .getString("last_get_remove_date_time", null)
            var needToFetch = true
            if (lastGetRemoveDate != null) {
                val elapsedDays = AbTestUtil.SearchResultHopeRegister.getDaysSince(
                    parseDate(lastGetRemoveDate, RNNDateFormat.yyyyMMdd)
                )
                // Up to 7 elapsed days keeps the stored data. Example: a gap of 7 days skips the
                // fetch, and a gap of 8 fetches.
                if (elapsedDays <= 7) {
                    needToFetch = false
                }
            }
            if (needToFetch) {
                ExcludeDaysDataStore.instance.loadMpContents(context)
            } else {
                // updating is set while the stored remove_date_set is checked. If the set is
                // missing a load starts and the flag is not cleared here; if it exists the flag is
                // cleared at once.
                ExcludeDaysDataStore.updating.set(true)
                val hasRemoveDateSet = context.getSharedPreferences(
                    "pref_name_notify_update_jobs",
                    Context.MODE_PRIVATE
                ).contains("remove_date_set")
                if (!hasRemoveDateSet) {
                    ExcludeDaysDataStore.instance.loadMpContents(context)
                } else {
                    ExcludeDaysDataStore.updating.set(false)
                }
            }
        }

        // A deferred action is replayed only here, after paused has been cleared for this update,
        // and the field is then emptied.
        pendingAction?.also { action ->
            dispatchUserAction(action)
            pendingAction = null
        }
    }

    /**
     * The enter and exit animations are returned to FragmentUtil's custom-animation hook.
     */
    override fun getEnterAnimation(): Int {
        return R.anim.n_list_no_animation
    }

    override fun getExitAnimation(): Int {
        return R.anim.n_list_fade_in
    }

    /**
     * Runs once per retained instance. It builds every task chain, stores a one-time re-setup
     * threshold, and restores the launch type and next-screen targets. Fields whose values change
     * at runtime are reset at the end, so a recreated instance starts idle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this object, with its chains and flags, across configuration
        // changes; only the view is destroyed and rebuilt.
        retainInstance = true
        launchType = findFromLaunchType()
        savedInstanceState?.also {
            // A saved value replaces the one found by findFromLaunchType. A null saved at save
            // time makes launchType null, and UNDEFINED saved after home-view tracking keeps the
            // Repro branches disarmed.
            launchType = savedInstanceState[FromLaunchType::class.java.simpleName] as FromLaunchType?
        }
        notifyUpdateJobsChain = NotifyUpdateJobsTaskChain()
        reSetupHopeConditionChain = ReSetupHopeConditionTaskChain()
        // Writes a threshold only while the re-setup is not completed and the threshold accessor
        // still holds its default of 0; otherwise return@also skips the write.
        baseActivity!!.also { activity ->
            val applicationContext = activity.applicationContext
            val prefs = activity.getSharedPreferences("ReSetupHomeCondition", Context.MODE_PRIVATE)
            val thresholdHolder = DateLongPreferenceAccessor(
                PreferenceKey.ReSetupHomeCondition.Threshold, prefs, 0L
            )
            if (prefs.getBoolean(
                    PreferenceKey.ReSetupHomeCondition.IsCompleted.key,
                    false
                ) || !thresholdHolder.isDefault()
            ) return@also

            // Stores the current time plus one calendar day, in epoch milliseconds, under the
            // threshold key of the ReSetupHomeCondition file.
            Calendar.getInstance().also { calendar ->
                calendar.add(Calendar.DATE, 1)
                applicationContext.getSharedPreferences(
                    "ReSetupHomeCondition",
                    Context.MODE_PRIVATE
                ).edit().putLong("threshold", calendar.time.time).apply()
            }
        }
        schedulePromotionChain = SchedulePromotionTaskChain()
        schedulePushDialogChain = SchedulePushDialogTaskChain()
        // The first lambda shows the support dialog. The second opens the cross-resume screen, but
        // only while the fragment is active.
        eldeRaSupportChain = EldeRaSupportServiceTaskChain({ showEldeRaSupportServiceDialog() }) {
            if (isActiveFragment()) {
                crossResumeNavigator.openCrossResume(this, object : Function1<Any?, Any?> {
                    override fun invoke(p1: Any?): Any? {
                        val context = context
                        // The context is read again when the result arrives, because the fragment
                        // may have been detached meanwhile. A null context or a result other than
                        // RESULT_OK does nothing.
                        if ((p1 as ActivityResult).resultCode == Activity.RESULT_OK && context != null) {
                            // The activity is told to skip its next resume handling, the review
                            // preference is marked, and then the support dialog is shown.
                            baseActivity?.skipNextResume = true
                            ReviewPrefs(context).showEldeRaSupportService.setValue(true)
                            showEldeRaSupportServiceDialog()
                        }
                        return Unit
                    }
                })
            }
        }
        // The chain passes in the dialog to show. The argument is cast to
        // QuataToSupportDialogFragment, and the dialog is shown in the child fragment manager only
        // while the fragment is active.
        quataToSupportChain = QuataToSupportTaskChain(object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any? {
                if (isActiveFragment()) {
                    baseActivity?.showDialogFragment(
                        childFragmentManager,
                        p1 as QuataToSupportDialogFragment,
                        "QuataToDialogFragment"
                    )
                }
                return Unit
            }
        })
        torvanoSelectionEscapeChain = TorvanoSelectionEscapeTaskChain()
        appIndexingTorvanoSelectionChain = AppIndexingTorvanoSelectionTaskChain()
        homeQuarovexManualChain = HomeQuarovexManualTaskChain()
        subscriptionSelectionChain = SubscriptionSelectionTaskChain()
        reproSubscriptionSelectionChain = ReproSubscriptionSelectionTaskChain()
        reproTorvanoSelectionChain = ReproTorvanoSelectionTaskChain()
        homeListDialogChain = HomeListDialogTaskChain()
        mediationTutorialChain = MediationTutorialTaskChain()
        unemploymentCommunicationChain = UnemploymentCommunicationTaskChain()
        poRegistrationPromotionChain = PoRegistrationPromotionTaskChain()
        // Saved state comes before the intent extra. A value that is not a HomeNext becomes null
        // through the safe cast, and any other launch type clears the target.
        if (launchType == FromLaunchType.APP_INDEXING) {
            // App Indexing経由
            val serializable = if (savedInstanceState != null) {
                savedInstanceState.getSerializable("nextScreenForAppIndexing")
            } else {
                baseActivity!!.intent.getSerializableExtra("extras_key_next_to_home")
            }
            appIndexingNext = serializable as? RikunabiNextConstants.HomeNext
        } else {
            appIndexingNext = null
        }
        // The Repro push and in-app message launches share restoreNextScreen; the two ifs cannot
        // both match, so the target is restored at most once.
        if (launchType == FromLaunchType.PUSH_REPRO) {
            // Repro経由
            restoreNextScreen(savedInstanceState)
        }
        if (launchType == FromLaunchType.REPRO_MESSAGE) {
            // Reproメッセージ経由
            restoreNextScreen(savedInstanceState)
        }
        // Reset here because a retained instance may carry values from before; each one is set
        // again later by the visibility and pause callbacks.
        loading = false
        cassetteShown = false
        paused = false
    }

    /**
     * Runs on every view rebuild. The retained chains and state survive, so this method refreshes
     * only view references, listeners and the per-view helpers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity: Activity? = baseActivity
        MastersUtil.setSoftInputAdjustResize(activity)
        val root = inflater.inflate(R.layout.home, container, false) as ViewGroup

        // 会員登録部分
        val strategy = HomeRegisterMemberPattern.resolveStrategy(context)
        // The A/B strategy chooses which of the two register-member containers is used; the other
        // container is hidden so only one shows.
        val presenter = HomeRegisterMemberContainerPresenter(HomeRegisterMemberContainerEvents())
        registerMemberPresenter = presenter
        val enabledContainerId = strategy.getContainerId()
        val disabledContainerId = strategy.getOtherContainerId()
        root.findViewById<View>(disabledContainerId).visibility = View.GONE
        presenter.holder = HomeRegisterMemberContainerPresenter.ViewHolder(root.findViewById<View>(enabledContainerId))
        // The member button is wired to onDismissRequested, which opens the registration web view,
        // and the login button to onRegisterRequested, which starts login.
        presenter.holder.memberButton.setOnClickListener { presenter.onDismissRequested() }
        presenter.holder.loginButton.setOnClickListener { presenter.onRegisterRequested() }

        // Same re-binding as in onVisibilityUpdated, so the chains hold the new view's widgets
        // even before the first visibility update.
        notifyUpdateJobsChain.layout = root.findViewById(R.id.toast_notify_update_jobs)
        reSetupHopeConditionChain.findViews(root)
        appBarLayout = root.findViewById(R.id.home_app_bar_layout)
        headerLayout = root.findViewById(R.id.home_header_layout)
        header = root.findViewById(R.id.home_header)
        header.inflateMenu(R.menu.home_header_menu)
        header.setOnMenuItemClickListener(this)
        unreadMessageCountCallback = this
        // true selects fixed mode, so the scroll flags are set to 0 and the header does not scroll
        // away.
        setHeaderScrollable(true)
        // Called only to install the action-view click forwarding; the returned items are not
        // kept.
        findMenuItem(R.id.home_header_home_alert)
        findMenuItem(R.id.home_header_menu)
        progressBar = root.findViewById(R.id.home_progress)
        // Requests added before the view existed still show the bar once it is inflated.
        if (pendingRequests.isNotEmpty()) progressBar!!.visibility = View.VISIBLE

        // 初回起動時のプッシュ許可
        if (!PreferenceManager.getDefaultSharedPreferences(activity!!).getBoolean("PERMIT_PUSH_ON_FIRST_BOOT", false)) {
            // Runs once per install: the flag is written first, then either a valid member's push
            // permit is saved or, when no valid member exists, all six notification channel
            // preferences are enabled locally. The three push flags are sent as 1 in both cases.
            val applicationContext = baseActivity!!.applicationContext
            PreferenceManager.getDefaultSharedPreferences(applicationContext).apply {
                edit().putBoolean("PERMIT_PUSH_ON_FIRST_BOOT", true).apply()
                MemberDao(applicationContext).also { dao ->
                    val user = dao.member
                    if (MastersUtil.isMemberValid(user)) {
                        user!!.setPermit(true)
                        dao.saveMember(user)
                    } else {
                        NotificationUtil.Channel.NEW_ARRIVAL.setPreferenceEnabled(applicationContext, true)
                        NotificationUtil.Channel.DEADLINE.setPreferenceEnabled(applicationContext, true)
                        NotificationUtil.Channel.EXAMINATION.setPreferenceEnabled(applicationContext, true)
                        NotificationUtil.Channel.MESSAGE.setPreferenceEnabled(applicationContext, true)
                        NotificationUtil.Channel.SCHEDULE.setPreferenceEnabled(applicationContext, true)
                        NotificationUtil.Channel.OTHER_CONTENTS.setPreferenceEnabled(applicationContext, true)
                    }
                }
                PusnaRsManager.getInstance(applicationContext).also {
                    it.appInfo.appendApp("PermissionWorkdayMorningPushFlag", "1") // 平日朝プッシュ
                }.send()
                PusnaRsManager.getInstance(baseActivity).also {
                    it.appInfo.appendApp("PermissionHopeNewPushFlag", "1") // 新着希望プッシュ
                }.send()
                PusnaRsManager.getInstance(baseActivity).also {
                    it.appInfo.appendApp("PermissionHopeLimitPushFlag", "1") // 締切通知
                }.send()
            }
        }

        // The animation helper belongs to this view and calls back into onAnimationFinished;
        // activity is asserted non-null above.
        animationHelper = HomeNListAnimationHelper(activity!!, root, this)

        // Cleared so the pager is built again for this view; initHomePager then runs once more
        // after the torvano ids arrive.
        pagerInitialized = false
        val childFragmentManager = childFragmentManager
        viewPagerAdapter = HomeViewPagerAdapter(childFragmentManager, this)
        // The helper receives the intent, the arguments and a tab-init listener. The saved page id
        // below replaces any selected page the helper already holds.
        pagerHelper = HomePagerHelper(
            activity.intent, arguments, this,
            HomeFragmentTabInitListener(this))
        savedInstanceState?.also {
            pagerHelper!!.selectedPageId = it.getString("saved_key_current_page_id")
        }
        // New helpers are not released, so this wiring runs on each view creation. The tab strip
        // starts invisible, and the offscreen page limit equals the adapter's page count.
        pagerHelper!!.also { helper ->
            if (!helper.released) {
                helper.headerTab = root.findViewById<LoopHeaderTab>(R.id.content_tablayout)
                helper.headerTab!!.setOnTabChangeListener(helper)
                helper.headerTab!!.visibility = View.INVISIBLE
                helper.viewPager = root.findViewById<LoopViewPager>(R.id.tab_content)
                helper.viewPager!!.setOnPageChangeListener(helper)
                helper.viewPager!!.offscreenPageLimit = viewPagerAdapter.count
                // 300 ms is the touch-cancel time for the looping pager.
                helper.viewPager!!.setTouchCancelTime(300L)
                helper.adapter = viewPagerAdapter
            }
        }

        // A new alert chain is made for each view and attached to this view's bell menu item;
        // onDestroyView marks it destroyed and drops it.
        aldeRaChain = AldeRaTaskChain(activity, this)
        aldeRaChain!!.alertMenuItem = header.menu.findItem(R.id.home_header_home_alert)
        aldeRaChain!!.updateMenuVisibility()

        // 面接日程ボタン
        root.findViewById<View>(R.id.schedule_fab).setOnClickListener(object : View.OnClickListener {
            // Does nothing when there is no activity or the activity is not available.
            override fun onClick(v: View) {
                // Any promotion on screen is dismissed and its chain completed first, and the
                // chain's current scEvent is logged; the back-key handler may have switched that
                // event.
                val activity = baseActivity ?: return
                if (!activity.isAvailable) return
                // プロモーション表示中のdialogを取得し閉じる
                schedulePromotionChain.also { chain ->
                    SCLog.info(baseActivity, chain.scEvent)
                    chain.createLayout(baseActivity)?.also {
                        it.dismiss()
                        chain.complete()
                    }
                }
                val bundle = Bundle()
                bundle.putString("SCHEDULES_WEB_VIEW_URL_KEY", WebApiConstants.URLS.SCHEDULES)
                val intent = Intent(activity, SchedulesWebViewActivity::class.java)
                intent.putExtras(bundle)
                // Started from the activity with request code 240, so the result goes to the
                // activity rather than to this fragment's onActivityResult.
                activity.startActivityForResult(intent, 240)
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        })

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These presenters are created per view. torvanoPresenter and entryFormResultPresenter are
        // lateinit, so onActivityResult or a visibility update before the first onViewCreated
        // would throw.
        masterUpdateRedrawPresenter = HomeMasterUpdateRedrawPresenter(this)
        torvanoPresenter = TorvanoPresenter(TorvanoEvents())
        torvanoPresenter.bindViewModels(this)
        torvanoCassettePresenter = TorvanoCassettePresenter()
        entryFormResultPresenter = EntryFormResultPresenter(EntryFormResultEvents())
        // The status presenter is attached here, started with onResume in each visibility update
        // and stopped with onPause.
        val presenter = PoRegistrationStatusPresenter(PoRegistrationStatusEvents())
        poRegistrationStatusPresenter = presenter
        presenter.attachFragment(this)
    }

    override fun onPause() {
        // Set first, so any user action dispatched while pausing is deferred to the next
        // visibility update.
        paused = true
        pagerHelper!!.clearFragmentFlags(childFragmentManager)
        // Cancels API tasks through MastersUtil before the chains are stopped.
        MastersUtil.cancelApiTask(null)
        poRegistrationStatusPresenter!!.onPause()

        // The toast callbacks are removed and the toast hidden before complete, so a queued show
        // or hide cannot fire after the pause.
        notifyUpdateJobsChain.apply {
            handler.removeCallbacks(showRunnable)
            handler.removeCallbacks(hideRunnable)
            layout.clearAnimation()
            layout.visibility = View.GONE
            complete()
        }

        // Completing the chain and dismissing its balloon together leave no re-setup hint on
        // screen over other activities.
        reSetupHopeConditionChain.apply {
            complete()
            balloonHelper.dismiss(true)
        }

        // The bell-info request is cancelled and dropped, and the chain released. complete is
        // called only when a promotion layout exists.
        schedulePromotionChain.also { chain ->
            MastersUtil.cancelApiTask(chain.bellInfoTask)
            chain.bellInfoTask = null
            chain.release()
            if (chain.createLayout(baseActivity) != null) {
                chain.complete()
            }
        }

        // Cancels any in-flight device update and clears both references, so the next visibility
        // update starts without it.
        schedulePushDialogChain.deviceUpdateTask?.also { task ->
            MastersUtil.cancelWebApiTask(task.updateTask)
            task.updateTask = null
            schedulePushDialogChain.deviceUpdateTask = null
        }

        // Only the most recent receiver is unregistered. The field is not cleared, so the next
        // visibility update tries to unregister it again and ignores the exception.
        if (examinationListReceiver != null) {
            val context: Context? = baseActivity
            val receiver = examinationListReceiver
            if (context != null && receiver != null) {
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    // 未登録の場合は無視する
                }
            }
        }

        // aldeRaChain is asserted non-null here, so onPause relies on the view still existing.
        aldeRaChain!!.dismissDialog()

        // super.onPause is called last, after all of the fragment's own cleanup.
        super.onPause()
    }

    /**
     * Drops every reference into the destroyed view. The instance is retained, so anything left
     * here would hold the old view until the next onCreateView.
     */
    override fun onDestroyView() {
        // The cassette registry is cleared, so taps on jobs from the old view are not blocked by
        // stale entries.
        torvanoCassettePresenter.reset()
        animationHelper?.also { helper ->
            helper.reset()
            animationHelper = null
        }
        // released is set on the helper object itself, so code still holding that helper skips
        // view access after this point.
        pagerHelper?.also { helper ->
            helper.released = true
            // Listeners are removed before the views are dropped, so the old tab strip and pager
            // no longer call into the released helper.
            helper.headerTab!!.setOnTabChangeListener(null)
            helper.headerTab = null
            helper.viewPager!!.setOnPageChangeListener(null)
            helper.viewPager = null
            helper.adapter = null
            helper.pageChangeListener = null
            pagerHelper = null
        }
        aldeRaChain?.also { chain ->
            chain.isDestroyed = true
            // isDestroyed, set just before, stops the alert branch in onMenuItemClick. The dialog
            // is dismissed with state loss allowed because state may already be saved.
            chain.alertMenuItem = null
            chain.notificationDialog?.also { fragment ->
                fragment.dismissAllowingStateLoss()
                chain.notificationDialog = null
            }
            // Any running alert load is cancelled before the field is set to null.
            chain.cancelLoad()
            aldeRaChain = null
        }
        // Stops the status presenter. onPause has normally done this already, so the call is
        // repeated.
        poRegistrationStatusPresenter!!.onPause()
        super.onDestroyView()
    }

    /**
     * A tap refused by the shared guard returns false. Message and menu open overlay activities
     * from the host activity, and the alert item falls through to the alert chain.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (!multipleTapGuard.tryTap()) return false
        when (item.itemId) {
            R.id.home_header_home_message -> {
                try {
                    SCEvents.HOME.message.track(requireContext(), null)
                } catch (e: Exception) {
                }
                // The message list is started with request code 140 and the menu, below, with 90.
                // REORDER_TO_FRONT reuses an existing instance in the task.
                baseActivity?.also { activity ->
                    val intent = Intent(activity, MessageListActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    activity.startActivityForResult(intent, 140)
                    activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
                }
                return true
            }
            R.id.home_header_menu -> {
                baseActivity?.also { activity ->
                    val intent = Intent(activity, MenuActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    activity.startActivityForResult(intent, 90)
                    activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
                }
                return true
            }
        }
        // Asserted non-null; the isDestroyed check that follows covers only a chain that is still
        // referenced.
        val chain = aldeRaChain!!
        // 新着お知らせボタンタップ時
        if (!chain.isDestroyed && item.itemId == R.id.home_header_home_alert) {
            // The load is cancelled first, and the dialog is posted 10 ms later rather than shown
            // inside the click callback.
            chain.cancelLoad()
            Handler().postDelayed({ chain.showDialog() }, 10L)
            return true
        }
        return false
    }

    /**
     * Ignores the candidate fragment; home can be replaced only while a cassette animation is
     * showing.
     */
    override fun isReplaceableBy(fragment: BaseParentFragment): Boolean {
        return cassetteShown
    }

    fun showEldeRaSupportServiceDialog() {
        // Does nothing while the fragment is inactive or detached.
        if (!isActiveFragment()) return
        val activity = baseActivity ?: return
        // すでに表示済みの場合は何もしない
        if (childFragmentManager.findFragmentByTag("EldeRaSupportServiceFragment") != null) return
        // The tag check above allows at most one copy of the dialog in the child fragment manager.
        activity.showDialogFragment(childFragmentManager, EldeRaSupportDialog(), "EldeRaSupportServiceFragment")
    }

    /**
     * Closes the two promotion dialogs, skips the chains left in the current manager and stops the
     * status presenter, without touching the pager.
     */
    override fun onRefresh3() {
        unemploymentCommunicationChain?.dismissDialog()
        taskChainManager?.skipRemaining()
        poRegistrationPromotionChain?.dismissDialog()
        poRegistrationStatusPresenter?.onPause()
    }

    /**
     * Refreshes only when idle. A current page that is still loading more rows blocks the whole
     * refresh. Otherwise visible list pages redraw, and the torvano ids reload for a valid member.
     */
    override fun onRefresh() {
        if (!loading) {
            val helper = pagerHelper!!
            var isListLoading = false
            if (!helper.released) {
                val adapter = helper.adapter!!
                // instantiateItem is used to reach the fragment at the selected position; an empty
                // page id at that position skips the loading check.
                val position = adapter.getPagePosition(helper.selectedPageId)
                if (!TextUtils.isEmpty(adapter.getPageId(position))
                    && (adapter.instantiateItem(helper.viewPager!!, position) as BaseHomeListFragment).isLoadingMore()
                ) {
                    isListLoading = true
                }
            }
            if (!isListLoading) {
                if (!loading) {
                    // Only visible list fragments redraw; hidden pages keep their current content.
                    for (fragment in childFragmentManager.fragments) {
                        if (fragment is BaseHomeListFragment && fragment.isVisible) {
                            fragment.showList()
                        }
                    }
                }
                // Torvano ids are reloaded only for a valid member.
                if (MastersUtil.isMemberValid(MemberDao(baseActivity).member)) reloadTorvanoList()
            }
        }
    }

    /**
     * Marks the home item as selected when the bottom navigation is first shown.
     */
    override fun getInitialNavigationItem(): BottomNavigationFragment.Item {
        return BottomNavigationFragment.Item.HOME
    }

    /**
     * A repeat tap on the home tab expands the header and passes the tap to the current list page.
     * With no matching page it returns false.
     */
    override fun onSameBottomNavigationClick(): Boolean {
        findListFragment(pagerHelper!!.currentPageId).also {
            if (it != null) {
                appBarLayout.setExpanded(true)
                return it.onSameBottomNavigationClick()
            }
        }
        return false
    }

    /**
     * Reports the loading flag only, not pendingRequests, so a progress request left unresolved
     * does not count as pending.
     */
    override fun hasPendingRequests(): Boolean {
        return loading
    }

    /**
     * The bar is hidden only once no request remains; other requests keep it visible.
     */
    fun hideProgress() {
        pendingRequests.remove(FragmentProgressInterface.Request.FRAGMENT)
        if (progressBar != null && pendingRequests.isEmpty()) {
            progressBar!!.visibility = View.GONE
        }
    }

    /**
     * Returns the first child list fragment whose pageName equals the argument. TextUtils.equals
     * treats two nulls as equal, so a null name matches a fragment with a null pageName.
     */
    fun findListFragment(pageName: String?): BaseHomeListFragment? {
        val fragments = childFragmentManager.fragments
        for (fragment in fragments)
            if (fragment is BaseHomeListFragment)
                if (TextUtils.equals(fragment.pageName, pageName))
                    return fragment
        return null
    }

    /**
     * Builds the tabs and attaches the adapter once per view. Without a helper it returns and
     * leaves loading and pagerInitialized unchanged; a released helper skips the view work but
     * still completes the state changes at the end.
     */
    fun initHomePager() {
        if (pagerInitialized) return
        val helper = pagerHelper ?: return
        val fragmentManager = childFragmentManager
        val jobIds = torvanoPresenter.jobIds
        // Null ids become an empty list, so the adapter gets a list even when the torvano load
        // failed.
        val examIds = if (jobIds == null) ArrayList<String>() else ArrayList(jobIds)
        if (!helper.released) {
            helper.adapter!!.updateExamIds(helper.viewPager!!, examIds)
            // A saved page id that the adapter does not know gives a negative position and falls
            // back to page 0001.
            var position = helper.adapter!!.getPagePosition(helper.selectedPageId)
            if (position < 0) {
                helper.selectedPageId = "0001"
                position = helper.adapter!!.getPagePosition("0001")
            }
            val adapter = helper.adapter!!
            val parameters = ArrayList<LoopHeaderTabParameter>()
            // Pages are initialised before the loop; the position above was computed before this
            // call.
            adapter.initPages()
            val pages = HomeViewPagerAdapter.pageEntries
            // Only the page ids 0001 to 0006 get a tab with a fixed label. An empty id or any
            // other id gets no tab, so the tab list can be shorter than pageEntries.
            for (i in 0 until pages.size) {
                val pageCode = adapter.getPageId(i)
                var parameter: LoopHeaderTabParameter? = null
                if (!TextUtils.isEmpty(pageCode)) {
                    if (TextUtils.equals(pageCode, "0001")) {
                        parameter = LoopHeaderTabParameter("\u5e0c\u671b\u6761\u4ef6")
                    } else if (TextUtils.equals(pageCode, "0002")) {
                        parameter = LoopHeaderTabParameter("\u5fd7\u5411\u306b\u8fd1\u3044")
                    } else if (TextUtils.equals(pageCode, "0003")) {
                        parameter = LoopHeaderTabParameter("\u4eca\u9031\u306e\u6ce8\u76ee")
                    } else if (TextUtils.equals(pageCode, "0004")) {
                        parameter = LoopHeaderTabParameter("\u7279\u96c6")
                    } else if (TextUtils.equals(pageCode, "0005")) {
                        parameter = LoopHeaderTabParameter("\u4f01\u696d\u304b\u3089\u306e\u6c17\u306b\u306a\u308b")
                    } else if (TextUtils.equals(pageCode, "0006")) {
                        parameter = LoopHeaderTabParameter("\u8ee2\u8077\u30ce\u30a6\u30cf\u30a6")
                    }
                }
                if (parameter != null) {
                    parameters.add(parameter)
                }
            }
            // The tabs are set before the adapter so that the strip and the pager start on the
            // same position.
            helper.headerTab!!.setTabs(parameters, position)
            helper.viewPager!!.adapter = adapter
            helper.viewPager!!.setCurrentItem(position, false)
            helper.updateFragmentFlags(fragmentManager)
        }

        // The re-setup balloon is allowed only on page 0001.
        reSetupHopeConditionChain.balloonReady = TextUtils.equals(pagerHelper!!.selectedPageId, "0001")
        // Both flags are set even when the helper was released, which ends the loading cycle that
        // onVisibilityUpdated started.
        loading = false
        pagerInitialized = true
    }

    fun dispatchUserAction(action: UserAction) {
        // Non-Home actions are ignored.
        if (action !is Home) return
        // With no activity, another parent type or a pause, the action is stored in pendingAction,
        // replacing any earlier one, and replayed at the end of the next visibility update. A
        // logged-out user's action is dropped.
        if (baseActivity != null && isParentSameType && !paused) {
            if (!MastersUtil.isMemberLoggedIn(baseActivity)) return
            // Viewing a detail or toggling torvano refreshes "hope" and "intention" only when
            // neither is the current page. An entry always refreshes both.
            if (action is Home.ViewJobDetail) {
                val pageName = pagerHelper!!.currentPageId
                if (!TextUtils.equals(pageName, "hope") && !TextUtils.equals(pageName, "intention")) {
                    refreshListFragment("hope")
                    refreshListFragment("intention")
                }
            }
            if (action is Home.SwitchTorvano) {
                val pageName = pagerHelper!!.currentPageId
                if (!TextUtils.equals(pageName, "hope") && !TextUtils.equals(pageName, "intention")) {
                    refreshListFragment("hope")
                    refreshListFragment("intention")
                }
            }
            if (action is Home.EntryJob) {
                refreshListFragment("hope")
                refreshListFragment("intention")
            }
            // Returns without storing, so the action is handled at most once here.
            return
        }
        pendingAction = action
    }

    /**
     * Used after a forced logout. It shows the register container, hides the schedule button and
     * finishes any pending pager build.
     */
    fun showHomeContent() {
        registerMemberPresenter.holder.containerView.visibility = View.VISIBLE
        val view = getRootView()
        if (view != null) {
            // The safe call covers a layout without the button.
            view.findViewById<View>(R.id.schedule_fab)?.visibility = View.GONE
        }
        hideProgress()
        initHomePager()
    }

    /**
     * Feature pages open the job detail directly. Hope, intention and kento_com play the inline
     * cassette animation. Any other page name does nothing.
     */
    fun bindCassette(view: View, entry: CommonNListJobEntry, pageName: String) {
        when (pageName) {
            "feature", "com_feature" -> {
                cassetteShown = false
                openJobDetail(entry, pageName, false)
            }
            "hope", "intention", "kento_com" -> {
                // Set before the animation starts, so isReplaceableBy already reports true while
                // it plays.
                cassetteShown = true
                val helper = animationHelper!!
                helper.keyword = pageName
                helper.startFromLayout(
                    view.findViewById<View>(R.id.rcm_cassette_base_container), entry,
                    R.layout.common_n_list_cassette_header_part
                )
            }
        }
    }

    /** A dialog may come up only while this fragment has an activity, is the current parent type and is not paused. */
    fun canShowDialog(): Boolean = baseActivity != null && isParentSameType && !paused

    /** Whether the alert chain step is under way; its onStop() clears it. */
    private var alertChainRunning = false

    fun setAlertChainRunning(running: Boolean) {
        alertChainRunning = running
    }

    /** The alert dialog is about to open another activity: actions arriving meanwhile are held as during a pause. */
    fun onPreMoveActivity() {
        // Stays true until the next onVisibilityUpdated clears it, so actions sent while the other
        // activity is open are deferred.
        paused = true
    }

    /**
     * Returns true whenever the parent type matches and an activity exists, even when the dialog
     * is neither of the two known types and nothing is shown.
     */
    fun showAlertDialog(fragment: DialogFragment): Boolean {
        if (!isParentSameType) return false
        val activity: BaseFragmentActivity = baseActivity ?: return false
        val fragmentManager = childFragmentManager
        // Each known dialog type gets its own tag in the child fragment manager.
        if (fragment is AldeRaNotificationFragment) {
            activity.showDialogFragment(fragmentManager, fragment, "HOME_ALERT")
        }
        if (fragment is GalvaNixDialogFragment) {
            activity.showDialogFragment(fragmentManager, fragment, "GALVANIX")
        }
        return true
    }

    fun toggleExamination(view: View, entry: CommonNListJobEntry, fromCassette: Boolean) {
        // A job already registered with the cassette presenter is ignored, so repeat taps do
        // nothing while its request is in flight; each result callback unregisters the job.
        if (torvanoCassettePresenter.hasViewForJob(entry.jobId)) return
        // A non-member gets a scroll-index event and is sent to login; no torvano request is made.
        if (!MastersUtil.isMemberValid(MemberDao(baseActivity).member)) {
            trackScrollIndex()
            baseActivity?.startLogin()
            return
        }
        torvanoCassettePresenter.registerView(entry.jobId, view)
        // Toggles against the current torvano state. Cassette and list taps use different
        // presenter calls.
        if (entry.examinationAlreadyAdd) {
            if (fromCassette) {
                torvanoPresenter.removeJob(entry, false)
            } else {
                torvanoPresenter.removeJob(entry, false)
            }
        } else if (fromCassette) {
            torvanoPresenter.addJob(entry)
        } else {
            // List taps add the job with logging turned off; cassette taps use the plain add.
            torvanoPresenter.addJobWithOptions(entry, logging = false)
        }
    }

    /**
     * Shows the message item only for a valid member and updates its badge. Example: if the
     * integer resource were 99, a count of 120 shows the max string, 99 shows 99, and 0 hides the
     * badge.
     */
    fun updateUnreadMessageCount() {
        val dto = MemberDao(baseActivity).member
        val item = findMenuItem(R.id.home_header_home_message)
        item.isVisible = MastersUtil.isMemberValid(dto)
        // A missing member reads as 0 unread, so the badge is hidden.
        val unreadCount = dto?.recentMessageUnreadCount ?: 0
        val actionView = item.actionView!!
        // Replaces the forwarding listener set by findMenuItem, so the tap goes straight to
        // onMenuItemClick and through its tap guard.
        actionView.setOnClickListener { onMenuItemClick(item) }
        val badge = actionView.findViewById<TextView>(R.id.text_badge_unread_message_count)
        val max = resources.getInteger(R.integer.unread_message_max)
        if (unreadCount <= 0) {
            badge.visibility = View.GONE
        } else {
            if (max < unreadCount) {
                badge.setText(R.string.unread_message_max)
            } else {
                badge.text = unreadCount.toString()
            }
            badge.visibility = View.VISIBLE
        }
    }

    /**
     * Only a visible list fragment reloads; a hidden or missing page is skipped.
     */
    fun refreshListFragment(pageName: String) {
        val fragment = findListFragment(pageName)
        if (fragment != null && fragment.isVisible) {
            fragment.reload()
        }
    }

    // 表示中リストのスクロール位置を送信する
    fun trackScrollIndex() {
        // Sends nothing when the current page has no list fragment.
        val fragment = findListFragment(pagerHelper!!.currentPageId) ?: return
        val params = Bundle()
        val helper = pagerHelper!!
        var hasScrollIndex = false
        if (!helper.released) {
            // Maps the fragment class back to its page id. A class not listed gives null, and null
            // passes the exclusion check below, so its scroll index is sent.
            val pageCode = when (fragment) {
                is NewJobListFragment -> "0001"
                is IntentionListFragment -> "0002"
                is PickupCompanyListFragment -> "0003"
                is FeatureRecyclerFragment -> "0004"
                is WelcomeNListFragment -> "0005"
                is HomeQuarovexFragment -> "0006"
                else -> null
            }
            // Pages 0003, 0004 and 0006 never send a scroll index, and neither does any page when
            // the helper is released; the leave event is still sent.
            if (!TextUtils.equals(pageCode, "0004") && !TextUtils.equals(pageCode, "0003")
                && !TextUtils.equals(pageCode, "0006")
            ) {
                hasScrollIndex = true
            }
        }
        if (hasScrollIndex) {
            params.putString("scroll_index", fragment.scrollOffset.toString())
        }
        // The leave event is tracked with the application context, and a tracking failure is
        // swallowed.
        val context = baseActivity!!.applicationContext
        try {
            SCEvents.HOME.homeLeave.track(context, params)
        } catch (e: Exception) {
        }
    }

    fun setHeaderScrollable(fixed: Boolean) {
        // 21 = SCROLL | ENTER_ALWAYS | SNAP
        (headerLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags = if (fixed) 0 else 21
        // requestLayout makes the new scroll flags take effect at once.
        appBarLayout.requestLayout()
    }

    /**
     * Saved state comes before the intent extra, as in the App Indexing branch of onCreate. A
     * value that is not a HomeNext becomes null.
     */
    fun restoreNextScreen(savedInstanceState: Bundle?) {
        val next = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("nextScreenForRepro")
        } else {
            baseActivity!!.intent.getSerializableExtra("extras_key_next_to_home")
        }
        reproNext = next as? RikunabiNextConstants.HomeNext
    }

    /**
     * Looks up a header item and gives its action view a click listener that performs the item's
     * menu action, so custom action views behave like normal menu taps. Each call installs a new
     * listener; the item must exist and have an action view.
     */
    fun findMenuItem(@IdRes id: Int): MenuItem {
        val menu = header.menu
        return menu.findItem(id).also { item ->
            item.actionView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    menu.performIdentifierAction(item.itemId, 0)
                }
            })
        }
    }

    /**
     * An update sets the toast as pending and re-runs the chain if it is the running step. No
     * update completes the chain, so the manager can move on.
     */
    override fun onJobListUpdated(hasUpdate: Boolean) {
        if (hasUpdate) {
            notifyUpdateJobsChain.pending = true
            if (notifyUpdateJobsChain.state == TaskChain.TaskState.RUNNING) notifyUpdateJobsChain.run2()
        } else {
            // Completing the chain without showing anything lets the chain sequence continue.
            notifyUpdateJobsChain.complete()
        }
    }

    fun openJobDetail(entry: CommonNListJobEntry, pageName: String, fromCassette: Boolean) {
        // Closes the alert dialog and shows the re-setup hint again before the detail opens, so
        // neither is left hidden or covering the screen on return.
        aldeRaChain!!.dismissDialog()
        reSetupHopeConditionChain.setHidden(false)
        val activity = baseActivity ?: return
        JobDetailSwitchPresenter.showJobDetailWithOptions(activity, entry, pageName, fromCassette)
    }

    fun reloadTorvanoList() {
        // Every reload clears the cassette registry, so jobs blocked by an earlier tap become
        // tappable again.
        torvanoCassettePresenter.reset()
        // Logged out, the ids are set to null and no load starts, so no TorvanoEvents callback
        // arrives for this call.
        if (!MastersUtil.isMemberLoggedIn(applicationContext!!)) {
            torvanoPresenter.jobIds = null
            return
        }
        // The reload reports back through TorvanoEvents.onSelectionChanged or onError.
        torvanoPresenter.reloadJobIds(true)
    }

    override fun onCountUpdated(count: Int) {
        // Sets the Repro user profile to 1 when any job is under consideration and to 0 otherwise.
        Repro.setStringUserProfile("HasConsiderJob", if (count > 0) "1" else "0")
    }

    /**
     * Scrolling hides the re-setup hint; opening a detail or changing tab shows it again.
     */
    override fun onScrollPositionChanged() {
        reSetupHopeConditionChain.setHidden(true)
    }

    /**
     * A list with content re-attaches the re-setup chain, so its hint can appear over a non-empty
     * list.
     */
    override fun onJobListNotEmpty() {
        reSetupHopeConditionChain.attachFragment(this)
    }

    /**
     * Ends the cassette: it clears the flag, expands the header, reloads the torvano ids and
     * restarts loading on visible lists. It then runs the full visibility update again to rebuild
     * the chains.
     */
    override fun onAnimationFinished() {
        cassetteShown = false
        animationHelper!!.reset()
        appBarLayout.setExpanded(true, false)
        reloadTorvanoList()
        for (fragment in viewPagerAdapter.fragmentManager.fragments) {
            if (fragment is BaseHomeListFragment && fragment.isVisible) {
                fragment.restartLoading()
            }
        }
        onVisibilityUpdated(true)
    }

    /**
     * The empty pager callbacks satisfy LoopViewPager.OnPageChangeListener; tab changes are
     * handled in onTabChanged.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * Runs on a real tab switch only. It closes overlays, updates the fragment flags, sends the
     * new page's view while home is in front, and settles the manual and re-setup hints for the
     * new page.
     */
    override fun onTabChanged(position: Int, newPosition: Int) {
        // 同じタブタッチ
        if (position == newPosition) return
        baseActivity!!.closeOverlay()
        pagerHelper!!.updateFragmentFlags(childFragmentManager)
        // Page views are sent only when the activity shows no fragment or shows home.
        val currentFragment = baseActivity!!.currentFragment as CommonFragment?
        if (currentFragment == null || currentFragment is HomeFragment) {
            val helper = pagerHelper!!
            if (!helper.released) {
                val adapter = helper.adapter!!
                val viewPager = helper.viewPager!!
                val pagePosition = adapter.getPagePosition(helper.selectedPageId)
                adapter.initPages()
                val pages = HomeViewPagerAdapter.pageEntries
                // The position is checked against pageEntries after initPages, so a selected id
                // that is stale or unknown sends nothing.
                if (pagePosition >= 0 && pages.size > pagePosition) {
                    (adapter.instantiateItem(viewPager, pagePosition) as BaseHomeListFragment).trySendPageView()
                }
            }
        }

        val pageId = pagerHelper!!.selectedPageId

        // 転職ノウハウは先にdismiss
        if (TextUtils.equals(pageId, "0006")) {
            // Reaching page 0006 records that the manual has been seen and closes it if it is
            // showing.
            baseActivity!!.getSharedPreferences("home", Context.MODE_PRIVATE)
                .edit().putBoolean(PreferenceKey.Home.QuarovexTabManual.key, true).apply()
            homeQuarovexManualChain.tryDismiss()
        }
        reSetupHopeConditionChain.balloonReady = TextUtils.equals(pageId, "0001")
        val manager = taskChainManager!!
        // Once the manager has moved past its last chain, the re-setup chain is attached again so
        // its hint can show on the new tab.
        if (manager.chains.size <= manager.currentIndex) {
            reSetupHopeConditionChain.attachFragment(this)
        }
        // On any page but 0001 the hint is shown again, since the balloon is allowed only on 0001.
        if (!TextUtils.equals(pageId, "0001")) {
            reSetupHopeConditionChain.setHidden(false)
        }
    }

    inner class HomeRegisterMemberContainerEvents : HomeRegisterMemberContainerEventDelegate {
        /**
         * Registration is offered only while the fragment's activity is available.
         */
        override fun isRegistrationAvailable(): Boolean {
            return this@HomeFragment.isActivityAvailable()
        }

        /**
         * Logs the login event, sends the scroll index, then starts login. The null checks let it
         * run safely after detach.
         */
        override fun onRegisterRequested() {
            val context = applicationContext
            if (context != null) {
                SCLog.info(context, SCEvents.HOME.homeLogin)
            }
            trackScrollIndex()
            val activity = baseActivity
            if (activity != null) {
                activity.startLogin()
            }
        }

        /**
         * Logs the register event and sends the scroll index, then opens the registration web
         * view.
         */
        override fun onDismissRequested() {
            val context = applicationContext
            if (context != null) {
                SCLog.info(context, SCEvents.HOME.homeRegister)
            }
            trackScrollIndex()
            val activity = baseActivity
            if (activity != null) {
                RegisterMemberWebViewActivity.start(activity)
            }
        }
    }

    inner class TorvanoEvents : TorvanoEventDelegate {
        override fun getCommonFragmentActivity(): CommonFragmentActivity? {
            return baseActivity
        }

        /**
         * Builds the pager with whatever ids are loaded, so a failed load still shows the tabs;
         * initHomePager falls back to an empty list when the ids are null.
         */
        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
            loading = false
            initHomePager()
        }

        /**
         * The first result builds the pager; later results only push the new id set to the
         * adapter. Both paths clear loading and remove the progress request.
         */
        override fun onSelectionChanged(selectedJobs: Set<String>) {
            loading = false
            if (!pagerInitialized) {
                initHomePager()
            } else {
                val helper = pagerHelper!!
                val list = selectedJobs.toList()
                if (!helper.released) {
                    helper.adapter!!.updateExamIds(helper.viewPager!!, list)
                }
            }
            hideProgress()
        }

        override fun onEntryAdded(entry: CommonNListJobEntry) {
            // Without an activity nothing is tracked or animated.
            val activity = getCommonFragmentActivity() ?: return
            val helper = pagerHelper!!
            if (!helper.released) {
                val position = helper.adapter!!.getPagePosition(helper.selectedPageId)
                val adapter = helper.adapter!!
                adapter.initPages()
                // The added entry goes only to the fragment at the selected page, and only when
                // its position is valid after initPages.
                if (position >= 0 && HomeViewPagerAdapter.pageEntries.size > position) {
                    (adapter.instantiateItem(
                        helper.viewPager!!,
                        position
                    ) as BaseHomeListFragment).onItemClicked(entry)
                }
            }

            // Assumes a logged-in member, since toggleExamination lets only valid members add
            // jobs.
            SPUtil.PushPermission.trackCriteoEventWithId(MemberDao(activity).member!!.memberId, "72liaf", entry.jobId, 1)
            SPUtil.PushPermission.sendPageViewWithParams(
                activity, ALUtil.PAGE.ADD_EXAMINATION_LIST,
                "rqmt_id=" + entry.jobId, "ap_000"
            )

            // The ids are read before the animation starts, and that snapshot is pushed to the
            // adapter when the animation ends.
            val torvanoList = torvanoPresenter.jobIds
            torvanoCassettePresenter.startAdditionAnimation(
                activity, entry.jobId,
                AbTestUtil.SearchResultHopeRegister.toUnitFunction0(object : ImitationFunction0 {
                    override fun invoke() {
                        val pager = pagerHelper!!
                        // A null snapshot becomes an empty list.
                        val list = torvanoList.orEmpty().toList()
                        if (!pager.released) {
                            pager.adapter!!.updateExamIds(pager.viewPager!!, list)
                        }
                    }
                })
            )
        }

        /**
         * Mirrors onEntryAdded: the selected page is told first, then the removal is tracked, the
         * kento_com list reloads and the current ids reach the adapter at once, without an
         * animation.
         */
        override fun onEntryRemoved(entry: CommonNListJobEntry) {
            val helper = pagerHelper!!
            if (!helper.released) {
                val position = helper.adapter!!.getPagePosition(helper.selectedPageId)
                val adapter = helper.adapter!!
                adapter.initPages()
                if (position >= 0 && HomeViewPagerAdapter.pageEntries.size > position) {
                    (adapter.instantiateItem(
                        helper.viewPager!!,
                        position
                    ) as BaseHomeListFragment).onItemRemoved(entry)
                }
            }

            SPUtil.PushPermission.sendPageViewWithParams(
                getCommonFragmentActivity()!!, ALUtil.PAGE.DEL_EXAMINATION_LIST,
                SPUtil.PushPermission.buildTrackingParams(entry), "ap_000"
            )

            refreshListFragment("kento_com")

            val jobIds = torvanoPresenter.jobIds
            val pager = pagerHelper!!
            val list = jobIds.orEmpty().toList()
            if (!pager.released) {
                pager.adapter!!.updateExamIds(pager.viewPager!!, list)
            }

            // Unregistered last, so the job can be toggled again only after the adapter has the
            // new ids.
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }

        override fun onEntryAddFailed(entry: CommonNListJobEntry, code: WebApiTask.ErrorCode, error: Error?) {
            val activity = getCommonFragmentActivity() ?: return
            // A client error is matched against the add-specific bad requests, defaulting to
            // SERVER. Any other error code shows the generic add-failure message.
            if (code == WebApiTask.ErrorCode.CLIENT) {
                // 400 (bad request)
                val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoAdditionBadRequest.values(),
                    error,
                    TorvanoAdditionBadRequest.SERVER
                )
                ToastUtil.showToast(
                    activity,
                    activity.getString(badRequest.messageId),
                    null
                )
                // Only an expired token whose definition asks for logout signs the member out and
                // switches to the logged-out home content, after the toast.
                if (badRequest == TorvanoAdditionBadRequest.TOKEN_EXPIRED
                    && badRequest.isRequestLogout
                ) {
                    MemberDao(activity).logout(false)
                    showHomeContent()
                }
            } else {
                ToastUtil.showToast(
                    activity,
                    activity.getString(R.string.exam_add_failure),
                    null
                )
            }

            // Frees the job so onTorvanoClicked accepts taps for it again.
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }

        override fun onEntryRemoveFailed(entry: CommonNListJobEntry, code: WebApiTask.ErrorCode, error: Error?) {
            val activity = getCommonFragmentActivity() ?: return
            if (code == WebApiTask.ErrorCode.CLIENT) {
                // 400 (bad request)
                val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                    TorvanoDeleteBadRequest.values(),
                    error,
                    TorvanoDeleteBadRequest.SERVER
                )
                // Here the logout happens before the toast, the reverse of the add-failure order.
                if (badRequest == TorvanoDeleteBadRequest.TOKEN_EXPIRED && badRequest.isRequestLogout) {
                    MemberDao(activity).logout(false)
                    showHomeContent()
                }
                ToastUtil.showToast(
                    activity,
                    activity.getString(badRequest.messageId),
                    null
                )
            } else {
                ToastUtil.showToast(
                    activity,
                    activity.getString(R.string.exam_delete_failure),
                    null
                )
            }

            // Unregistered for every failure code, so the job accepts taps again.
            torvanoCassettePresenter.unregisterView(entry.jobId)
        }
    }

    inner class PoRegistrationStatusEvents : PoRegistrationStatusEventDelegate {
        override fun getListenerKey(): ResumeDataStore.ListenerKey = ResumeDataStore.ListenerKey.HOME_PO_REGISTRATION

        /**
         * An error disallows the promotion for this session; a chain that is already running is
         * re-run so it can pick up the new value.
         */
        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
            poRegistrationPromotionChain!!.apply {
                sessionAllowed = false
                if (state == TaskChain.TaskState.RUNNING) run2()
            }
        }

        override fun onStatusResult(status: PoRegistrationStatusResultType) {
            val context = applicationContext
            if (context != null) {
                val params = Bundle()
                params.putString("po_registration_status", status.registrationStatus)
                try {
                    SCEvents.HOME.getPoStatus.track(context, params)
                } catch (e: Exception) {
                }
            }
            poRegistrationPromotionChain!!.apply {
                // Every status except Registered allows the promotion.
                sessionAllowed = status !is PoRegistrationStatusResultType.Registered
                if (state == TaskChain.TaskState.RUNNING) run2()
            }
        }
    }

    inner class EntryFormResultEvents : EntryFormResultEventDelegate {
        /**
         * Detail fragments opened from entry results use the ap_000 key and true for both flags.
         */
        override fun createDetailFragment(job: CommonNListJobEntry): DetailFragment {
            return DetailFragment.newInstance(job, "ap_000", true, true)
        }

        /**
         * Opens the entry form through EntryFormSwitchPresenter rather than showing a detail
         * fragment; the job's position is passed along.
         */
        override fun showDetailFragment(job: CommonNListJobEntry, position: Int) {
            EntryFormSwitchPresenter.openEntryForm(
                this@HomeFragment,
                true,
                job,
                "ap_000",
                position
            )
        }
    }
}
