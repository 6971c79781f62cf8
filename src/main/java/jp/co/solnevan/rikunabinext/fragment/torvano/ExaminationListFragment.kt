/*
 * Hosts a two-tab list screen in a ViewPager backed by ExaminationListPagerAdapter, together with
 * narrow and sort dialogs, an error panel and a login prompt. onCreateView builds the views,
 * helpers and adapter from the fragment arguments. When opened from a notification it may push a
 * DetailFragment at once; switchedToDetail, kept across recreation by onSaveInstanceState, stops
 * that push from repeating. onVisibilityUpdated re-wires child callbacks, sends page-view logs,
 * registers the broadcast receiver behind onCountUpdated and toggles the login buttons, and
 * onPause unregisters the receiver and cancels any pending sort runnable. Page changes flow
 * through onPageSelected into trackPage and updateFilterButtons, and currentPage is the index that
 * every dialog action uses to find the child list.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.repro.android.Repro
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.ExaminationListLatestInfoBroadCastReceiver
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0530.ExaminationList
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.LoginContainerHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.LikeTransitionAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.TorvanoMyselfJobNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.cassette.NormalNListAnimationHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormResultPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoNarrowType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortDialogEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortDialogPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSortType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.adapter.torvano.ExaminationListPagerAdapter
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.FragmentUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.SendPvSafelyManager
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.sendApGetAbTest
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * シーン：キニナルページ.
 */
class ExaminationListFragment : CommonFragment(),
    ViewPager.OnPageChangeListener,
    ExaminationListEventCallback,
    ExaminationListLatestInfoBroadCastReceiver.ExaminationListCountAware,
    View.OnClickListener,
    FragmentUtil.UseCustomAnimationImpl,
    NarrowTorvanoComponent.NarrowCallback {

    /** 選択してすぐ位置を判別するためのフラグ */
    var selected = false

    /** trueの間は表示時の一覧更新を行わない */
    var bottomLock = false

    /** 子画面が一覧を読み込み中か。子画面が再読み込みを始める前に false に戻す */
    var isBusy = false

    /** 自分で選んだタブの一覧を読み込み済みか。子画面が再読み込みを始める前に false に戻す */
    var isListLoaded = false

    /** 絞り込み処理を担当するオブジェクト */
    lateinit var narrowComponent: NarrowTorvanoComponent

    /** 並び替えダイアログの制御を担当するオブジェクト */
    lateinit var sortDialogPresenter: TorvanoSortDialogPresenter

    /** ログイン誘導コンテナの制御を担当するオブジェクト */
    lateinit var loginHelper: ExaminationListLoginContainerHelper

    /** 入力フォーム結果を処理するオブジェクト */
    lateinit var entryFormResultPresenter: EntryFormResultPresenter

    /** 連打防止を担当するオブジェクト */
    lateinit var tapGuard: MultipleTapGuard

    /** エラー表示用LinearLayout */
    lateinit var errorLayout: LinearLayout

    /** エラーメッセージ表示用TextView */
    lateinit var errorMessageView: TextView

    /** ViewPager */
    lateinit var viewPager: ViewPager

    /** PagerAdapter */
    lateinit var pagerAdapter: ExaminationListPagerAdapter

    /** 現在のページ */
    var currentPage: Int = 0

    /** 検査一覧の最新情報を受け取るレシーバ */
    var latestInfoReceiver: ExaminationListLatestInfoBroadCastReceiver? = null

    /** 絞り込みのフレームレイアウト */
    lateinit var narrowLayout: View

    /** 絞り込みボタン */
    lateinit var narrowButton: View

    /** 並び替えのフレームレイアウト */
    lateinit var sortLayout: View

    /** 並び替えボタン */
    lateinit var sortButton: View

    /**
     * 初起動時onPageSelected()が実行されるのを防ぐためのフラグ.
     */
    var ignorePageSelect: Boolean = false

    /** 通知から開く求人のID */
    var jobId: String? = null

    /** キニナル一覧のカセットアニメーションコントローラー. */
    var normalAnimationHelper: NormalNListAnimationHelper? = null

    /** キニナル＞自分で選んだタブアニメーションコントローラー. */
    var myselfAnimationHelper: TorvanoMyselfJobNListAnimationHelper? = null

    /** ScreenvisibleをUpdateする. */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        // With no base activity the method stops right after the super call, so none of the
        // callback wiring, logging, receiver or login work below runs.
        val activity = baseActivity ?: return
        // 各タブの一覧にイベントコールバックを設定し直す
        if (::pagerAdapter.isInitialized && ::viewPager.isInitialized) {
            // instantiateItem on a FragmentStatePagerAdapter returns the existing child for a
            // position or creates it. Both pages, indices 0 and 1, therefore get the adapter's
            // eventCallback even if they have not been shown yet. The loop assumes the pager has
            // exactly two pages.
            for (i in 0 until 2) {
                (pagerAdapter.instantiateItem(viewPager, i) as CommonExaminationFragment).eventCallback =
                    pagerAdapter.eventCallback
            }
        }
        // When the entry-form presenter reports the back press as handled, everything below is
        // skipped for this update: page-view logs, receiver registration, page tracking and the
        // login buttons.
        if (entryFormResultPresenter.handleBackPress(activity)) {
            return  //  入力フォーム処理済なら終わり
        }

        // The page-view log, the push-permission page view and, for logged-in members, the Repro
        // "ViewConsiderlist" event are sent only when SendPvSafelyManager.shouldSend allows the
        // key "ap_301".
        if (SendPvSafelyManager.shouldSend("ap_301")) {
            getApplicationContext()?.let {
                SCLog.i(it, SCEvents.TORVANO.torvanoPage)
                SPUtil.PushPermission.sendPageView(it, ALUtil.PAGE.EXAMINATION_LIST)
                if (MastersUtil.isMemberLoggedIn(it)) {
                    Repro.track("ViewConsiderlist")
                }
            }
        }

        getApplicationContext()?.let {
            // A receiver left from an earlier call is unregistered first, so repeated visibility
            // updates do not stack registrations. Context.unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, and that exception
            // is swallowed.
            latestInfoReceiver?.let { old ->
                try {
                    it.unregisterReceiver(old)
                } catch (ignored: IllegalArgumentException) {
                }
            }
            // A fresh receiver is created for every update and given this fragment, which
            // implements ExaminationListCountAware. Only intents carrying the single action added
            // to the filter below reach it.
            latestInfoReceiver = ExaminationListLatestInfoBroadCastReceiver(this).apply {
                val filter: IntentFilter = IntentFilter().apply {
                    addAction("jp.co.solnevan.rikunabinext.activity.ExaminationListLatestInfoBroadCastReceiver")
                }
                // The receiver is registered on the application context. onPause unregisters it
                // from that same context and sets the field to null.
                it.registerReceiver(this, filter)
            }
        }

        // 表示中のページをロギング
        trackPage(currentPage)

        // The analyser job component is queued on every visibility update that gets past the
        // entry-form check above.
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(activity, JobComponent.ExaminationListAnalyser)

        // If no login is needed, only the login button is hidden and the method ends. Otherwise
        // the login and register buttons are shown.
        if (!loginHelper.needsLogin()) {
            loginHelper.hideLoginButton()
            return
        }
        loginHelper.showButtons()
    }

    /** ステータスバーを適用する. */
    override fun applyStatusBar() {
        // ステータスバーを透過させる
        @Suppress("DEPRECATION") val window = baseActivity.window
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw behind the status
        // bar.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val lp = window.attributes
        // FLAG_TRANSLUCENT_STATUS is cleared because Window.statusBarColor has no visible effect
        // while that flag is set. The transparent color set next only works after this step.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.attributes = lp
        window.statusBarColor = Color.TRANSPARENT
        MastersUtil.setLightStatusBar(getRootView())
    }

    /**
     * Returns true only while selected is set, which happens after an entry tap that carries a tab
     * type. onCreate, untyped taps and forceUpdateHalfLoginStatus clear it again.
     */
    override fun isReplaceableBy(fragment: BaseParentFragment): Boolean =
        selected

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item =
        BottomNavigationFragment.Item.TORVANO

    /**
     * A repeated tap on the bottom navigation item goes to the child at the pager's current item,
     * and the child's boolean result is returned unchanged.
     */
    override fun onSameBottomNavigationClick(): Boolean {
        val adapter: FragmentStatePagerAdapter = pagerAdapter
        val pager = viewPager
        return (adapter.instantiateItem(pager, pager.currentItem) as CommonExaminationFragment)
            .onSameBottomNavigationClick()
    }

    /** 絞り込みボタンと並べ替えボタンを非表示にする */
    fun hideFilterButtons() {
        narrowButton.visibility = View.GONE
        sortButton.visibility = View.GONE
    }

    /**
     * エラーメッセージを表示する.
     *
     * @param errorCode エラーコード
     * @param error     エラー内容
     */
    fun showError(
        errorCode: WebApiTask.ErrorCode,
        error: jp.co.solnevan.rikunabinext.data.entity.api.Error?
    ) {
        // The message is chosen by the enum ordinal, not by the constant. Ordinal 0 shows
        // sorry_error, 3 shows noren_error_network, and every other ordinal shows noren_error_api,
        // so reordering WebApiTask.ErrorCode changes which text appears. The error argument is not
        // read.
        when (errorCode.ordinal) {
            0 -> errorMessageView.text = resources.getString(R.string.sorry_error)
            3 -> errorMessageView.text =
                resources.getString(R.string.noren_error_network)
            else -> errorMessageView.text =
                resources.getString(R.string.noren_error_api)
        }
        errorLayout.visibility = View.VISIBLE
    }

    /**
     * エラーメッセージを非表示にする.
     *
     * @param refreshRequired データ更新が必要ならtrue
     */
    fun hideError(refreshRequired: Boolean) {
        errorLayout.visibility = View.GONE
        // Only when refreshRequired is true does the adapter reload its child lists. Otherwise the
        // panel is simply hidden.
        if (refreshRequired) {
            pagerAdapter.reloadFragments(viewPager)
        }
    }

    override fun onEntryClicked(view: View, entry: CommonNListJobEntry, type: String?) {
        val activity = baseActivity ?: return
        // A null type opens job detail directly with no transition, and selected is cleared so
        // isReplaceableBy returns false.
        if (type == null) {
            selected = false
            JobDetailSwitchPresenter.showJobDetailWithOptions(activity, entry, "ap_301", false, true)
            return
        }

        // selected is set for every non-null type. Types other than "welcome" and "joblist"
        // therefore mark the screen as selected without starting any transition.
        selected = true

        when (type) {
            "welcome" -> {
                // The transition starts from the tapped cassette's base container. When it ends,
                // the callback set up in onCreateView opens job detail for the entry.
                normalAnimationHelper!!.startFromLayout(
                    view.findViewById(R.id.rcm_cassette_base_container),
                    entry,
                    R.layout.common_n_list_cassette_header_part
                )
            }
            "joblist" -> {
                // Entries from the "joblist" tab are cast to ExaminationList.JobEntry. A fresh
                // countdown cassette view with all padding set to zero is inflated as the
                // transition target.
                myselfAnimationHelper!!.startTransition(
                    view.findViewById(R.id.rcm_cassette_base_container),
                    entry as ExaminationList.JobEntry,
                    View.inflate(
                        myselfAnimationHelper!!.context,
                        R.layout.countdown_n_list_cassette, null
                    ).also {
                        it.setPadding(ZERO_FLAG, ZERO_FLAG, ZERO_FLAG, ZERO_FLAG)
                    }
                )
            }
        }
    }

    /**
     * 上段タブトラッキングを実行する.
     *
     * @param screenName  画面名
     */
    fun trackTabView(screenName: String?) {
        // Maps a tab key to its view event: "joblist", "companylist" and "welcome" each send one
        // event, and any other key, including null, sends nothing.
        if (TextUtils.equals(screenName, "joblist")) {
            // 仕事
            KarteUtil.trackView(KarteConstants.Event.View.TORVANO_JOB_LIST)
        } else if (TextUtils.equals(screenName, "companylist")) {
            // 企業
            KarteUtil.trackView(KarteConstants.Event.View.TORVANO_COMPANY_LIST)
        } else if (TextUtils.equals(screenName, "welcome")) {
            // 企業からきた求人
            KarteUtil.trackView(KarteConstants.Event.View.TORVANO_FROM_COMPANY_LIST)
        }
    }

    /**
     * 現在表示しているページのログトラッキングを実行する.
     *
     * @param position 表示中のページ
     */
    fun trackPage(position: Int) {
        // 画面名を算出
        val screenName = pagerAdapter.getPageKey(viewPager, position)
        // A null or empty page key ends tracking with nothing sent.
        if (TextUtils.isEmpty(screenName)) {
            return
        }

        getApplicationContext()?.let { context ->
            // タブ名を送信
            val parameters: Bundle = Bundle().apply { putString("tab_name", screenName) }
            // Any exception from the tab action tracker is swallowed, so a logging failure cannot
            // interrupt a page switch.
            try {
                SCEvents.TORVANO.tabAction.track(context, parameters)
            } catch (e: Exception) {
            }

            // キニナル（企業）以外の時にABテストのトラッキングを送信
            if (!TextUtils.equals(screenName, "companylist")) {
                // These A/B test trackers run for every key except "companylist", so both
                // "joblist" and "welcome" send them. For example, "joblist" sends tab_name, both
                // A/B groups, the Job Repro event and, with the narrow dialog hidden, the job-list
                // view.
                sendApGetAbTest("ap_301") {
                    SCLog.i(context, SCEvents.AB_TEST.torvanoDeadlineTracker)
                    SCLog.i(context, SCEvents.AB_TEST.torvanoListLimitDeadlineTracker)
                }
            }

            // 仕事タブの時にABテストのトラッキングを送信
            if (TextUtils.equals(screenName, "joblist")) {
                // This second A/B group is sent only for "joblist".
                sendApGetAbTest("_myself") {
                    SCLog.i(context, SCEvents.AB_TEST.torvanoListShortcvTracker)
                    SCLog.i(context, SCEvents.AB_TEST.torvanoRemainingItemsTracker)
                }
            }

            // Reproイベント
            if (TextUtils.equals(screenName, "joblist")) {
                // The Repro events cover only "joblist" and "companylist"; "welcome" sends none.
                Repro.track("【Job】ViewConsiderList")
            } else if (TextUtils.equals(screenName, "companylist")) {
                Repro.track("【Company】ViewConsiderList")
            }
            // 絞り込みダイアログ非表示時のみ計測する
            if (!narrowComponent.mNarrowVisible) {
                // The tab view event is skipped while the narrow dialog is visible.
                // TorvanoSortDialogEvents.onDismiss sends it again for the current page when the
                // sort dialog closes.
                trackTabView(screenName)
            }
        }
    }

    /**
     * 絞り込みボタンと並べ替えボタンの状態を制御する.
     *
     * 絞り込み中またはデータがあればボタン表示・それ以外は非表示とする
     *
     * @param screenName 遷移した画面名
     */
    fun updateFilterButtons(screenName: String?) {
        // ボタンが無効なら表示しない
        if (!narrowButton.isEnabled || !sortButton.isEnabled) {
            // onCreateView enables both buttons, so this branch hides them only if something else
            // has disabled either one.
            hideFilterButtons()
            return
        }
        // Non-members never see the filter buttons.
        if (!MastersUtil.isMemberLoggedIn(baseActivity)) {
            hideFilterButtons()
            return
        }
        val current = pagerAdapter.getPageKey(viewPager, currentPage)
        // 現在の画面でなければ何もしない
        if (!TextUtils.equals(current, screenName)) {
            // Only the page currently shown may change the buttons, so a report for any other page
            // key is ignored. This relies on currentPage being up to date, which is why
            // onPageSelected sets it before calling here.
            return
        }

        // 企業タブでは表示しない
        if (TextUtils.equals(current, "companylist")) {
            // The "companylist" tab always hides both buttons, whatever its filter or contents.
            hideFilterButtons()
            return
        }
        // The child is looked up from currentPage, so the filter and emptiness checks below read
        // the list the user is looking at.
        val fragment: CommonExaminationFragment = pagerAdapter.getFragment(viewPager, currentPage)

        // フィルターあり（「全て」以外）またはリストにアイテムあり
        val narrowType = fragment.getNarrowType()
        // Example: with ALL and an empty list the buttons are hidden, and with ALL and items they
        // are shown. With any other narrow type they are shown even when the list is empty, so the
        // user can still change the filter.
        val narrowed = narrowType != null && narrowType != TorvanoNarrowType.ALL
        val hasItems = !fragment.isListEmpty()
        if (narrowed || hasItems) {
            narrowButton.visibility = View.VISIBLE
            sortButton.visibility = View.VISIBLE
        } else {
            hideFilterButtons()
        }
    }

    /**
     * 表示中の一覧に絞り込み種別を適用する.
     */
    fun applyNarrowType(type: TorvanoNarrowType) {
        // Guards calls made before onCreateView has assigned the adapter and pager. The type is
        // applied only to the child at currentPage.
        if (::pagerAdapter.isInitialized && ::viewPager.isInitialized) {
            val fragment = pagerAdapter.getFragment(viewPager, currentPage)
            fragment?.applyNarrowType(type)
        }
    }

    /** キニナル件数に応じてReproのユーザープロファイルを更新する. */
    override fun onCountUpdated(count: Int) {
        // Any positive count writes "1" to the profile, while zero or a negative count writes "0".
        val value = if (count > 0) "1" else "0"
        Repro.setStringUserProfile("HasConsiderJob", value)
    }

    /**
     * アクティビティリザルトを返る.
     *
     * @param requestCode リクエストコード
     * @param resultCode  リザルトコード
     * @param intent      インテント
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Every result is handed to the entry-form presenter, whatever the request code.
        entryFormResultPresenter.onActivityResult(requestCode, resultCode, intent)
        // skipNextResume is set after every result, not only after the presenter has handled it.
        baseActivity?.skipNextResume = true
    }

    /** クリック. */
    override fun onClick(v: View) {
        // tryTap returning false drops the click. The guard comes from
        // BaseFragmentActivity.tapGuard, so the same instance also guards the login container's
        // taps.
        if (!tapGuard.tryTap()) {
            return
        }

        // The error panel is hidden on every accepted click, before the view id is checked.
        errorLayout.visibility = View.GONE

        when (v.id) {
            R.id.examination_list_button_narrow ->
                if (::pagerAdapter.isInitialized && ::viewPager.isInitialized) {
                    // The narrow frame is made visible and the sort frame invisible, so only one
                    // dialog frame shows at a time.
                    narrowLayout.visibility = View.VISIBLE
                    sortLayout.visibility = View.INVISIBLE
                    val fragment = pagerAdapter.getFragment(viewPager, currentPage)
                    val screenName = fragment.getScreenName()
                    // The child's screen name is logged as action_name only when it is non-empty,
                    // and a tracker exception is ignored.
                    if (!TextUtils.isEmpty(screenName)) {
                        // アクション名を送信
                        val parameters: Bundle = Bundle().apply { putString("action_name", screenName) }
                        try {
                            SCEvents.TORVANO.actionNameAction.track(baseActivity, parameters)
                        } catch (e: Exception) {
                        }
                    }
                    // 現在の絞り込み種別を選択状態にする
                    val type = fragment.getNarrowType()
                    val component = narrowComponent
                    // The current narrow type's ordinal decides which row starts selected. Ordinal
                    // 0 marks the all row, 1 the welcome row and 2 the commitment row; each case
                    // selects its row, shows its check and clears the other two. An ordinal above
                    // 2 leaves the rows as they were.
                    when (type!!.ordinal) {
                        0 -> {
                            component.updateSelection(component.mChildViews.allLayout, true)
                            component.mChildViews.allCheck.visibility = View.VISIBLE
                            component.updateSelection(component.mChildViews.welcomeLayout, false)
                            component.mChildViews.welcomeCheck.visibility = View.INVISIBLE
                            component.updateSelection(component.mChildViews.commitmentLayout, false)
                            component.mChildViews.commitmentCheck.visibility = View.INVISIBLE
                        }
                        1 -> {
                            component.updateSelection(component.mChildViews.allLayout, false)
                            component.mChildViews.allCheck.visibility = View.INVISIBLE
                            component.updateSelection(component.mChildViews.welcomeLayout, true)
                            component.mChildViews.welcomeCheck.visibility = View.VISIBLE
                            component.updateSelection(component.mChildViews.commitmentLayout, false)
                            component.mChildViews.commitmentCheck.visibility = View.INVISIBLE
                        }
                        2 -> {
                            component.updateSelection(component.mChildViews.allLayout, false)
                            component.mChildViews.allCheck.visibility = View.INVISIBLE
                            component.updateSelection(component.mChildViews.welcomeLayout, false)
                            component.mChildViews.welcomeCheck.visibility = View.INVISIBLE
                            component.updateSelection(component.mChildViews.commitmentLayout, true)
                            component.mChildViews.commitmentCheck.visibility = View.VISIBLE
                        }
                    }
                    // The dialog is shown only after the rows match the child's current narrow
                    // type.
                    narrowComponent.showNarrowDialog(baseActivity, getRootView())

                    KarteUtil.trackView(KarteConstants.Event.View.MODAL)
                }
            R.id.examination_list_button_sort ->
                if (::pagerAdapter.isInitialized && ::viewPager.isInitialized) {
                    // Mirrors the narrow branch: the sort frame is shown, the narrow frame is
                    // hidden, and the child's current sort type is passed to the dialog.
                    sortLayout.visibility = View.VISIBLE
                    narrowLayout.visibility = View.INVISIBLE
                    val current = pagerAdapter.getFragment(viewPager, currentPage).getSortType()
                    sortDialogPresenter.showSortDialog(getRootView(), current)
                    KarteUtil.trackView(KarteConstants.Event.View.MODAL)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags are reset on every creation. switchedToDetail may then be restored from
        // saved state in onCreateView.
        ignorePageSelect = false
        switchedToDetail = false
        selected = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val layout =
            inflater.inflate(R.layout.examination_list_fragment, container, false) as ViewGroup

        // This guard is shared through BaseFragmentActivity rather than created per fragment.
        tapGuard = BaseFragmentActivity.tapGuard

        // 絞り込みダイアログ
        narrowComponent = NarrowTorvanoComponent(layout, this)

        // 求職者ログインへ誘導
        loginHelper = ExaminationListLoginContainerHelper(layout)

        // Error
        errorLayout = layout.findViewById(R.id.common_error_linearlayout)

        // エラーメッセージ表示用TextView
        errorMessageView = layout.findViewById(R.id.common_error_message_textview)

        // 絞り込み
        narrowLayout = layout.findViewById(R.id.dialog_torvano_list_narrow_layout)
        narrowButton = layout.findViewById(R.id.examination_list_button_narrow)
        // This fragment handles the click itself in onClick, and the button is enabled here
        // because updateFilterButtons and the NARROW_TYPE step below both check isEnabled.
        narrowButton.setOnClickListener(this)
        narrowButton.isEnabled = true

        // 並び替え
        sortLayout = layout.findViewById(R.id.dialog_torvano_list_sort)
        sortButton = layout.findViewById(R.id.examination_list_button_sort)
        // Same as the narrow button: onClick handles the tap, and the button starts enabled.
        sortButton.setOnClickListener(this)
        sortButton.isEnabled = true

        // 並び替えダイアログの制御を担当するオブジェクトを生成する
        sortDialogPresenter =
            TorvanoSortDialogPresenter(layout, TorvanoSortDialogEvents())

        // ViewPager
        viewPager = layout.findViewById(R.id.examination_list_pager)
        viewPager.addOnPageChangeListener(this)

        // 引数を取得
        val args = arguments
        // Without arguments the notification flags stay false, jobId stays null and no detail is
        // pushed.
        var startedFromNotification = false
        var isShowNDetail = false
        if (args != null) {
            jobId = args.getString("JOB_ID")
            startedFromNotification =
                args.getBoolean("STARTED_FROM_NOTIFICATION", false)
            isShowNDetail =
                args.getBoolean("IS_SHOW_N_DETAIL", false)
        }

        // 押されたタブを示す数値を取得 0=仕事 1=企業
        val fromMyselfSelect: Int =
            FragmentUtil.getIntArgument(this, "FROM_MYSELF_SELECT", 0)
        // 1なら企業タブ、それ以外は仕事タブ
        val selectedTabId = if (fromMyselfSelect == 0) {
            "joblist"
        } else if (fromMyselfSelect == 1) {
            "companylist"
        } else {
            "joblist"
        }

        // Tabアダプタを設定
        pagerAdapter = ExaminationListPagerAdapter(childFragmentManager,
            baseActivity, this, selectedTabId, startedFromNotification)
        // selectedTabId maps FROM_MYSELF_SELECT: 1 gives "companylist", while 0 or any other value
        // gives "joblist". The adapter must be attached before setupWithViewPager and
        // setCurrentItem below, because both read it.
        viewPager.adapter = pagerAdapter

        val tabLayout = layout.findViewById<TabLayout>(R.id.examination_tablayout)
        tabLayout.setupWithViewPager(viewPager)

        // A SHOW_PAGE of -1, the default, leaves the pager on its first page and currentPage at 0.
        val showPage = FragmentUtil.getIntArgument(this, "SHOW_PAGE", -1)
        // 前の画面から渡されたページがあれば表示する
        if (showPage != -1) {
            // 初起動時onPageSelected()が実行されるのを防ぐ
            if (showPage == 1) {
                // A fresh ViewPager reports a selection only when the item actually changes from
                // 0. Page 1 therefore fires one onPageSelected, and this flag swallows it, while
                // page 0 fires none. currentPage is set directly because that callback is skipped.
                ignorePageSelect = true
            }
            currentPage = showPage
            viewPager.setCurrentItem(showPage, false)
        }

        // The narrow button was enabled above, so NARROW_TYPE is applied here, falling back to
        // ALL. It reaches the child at currentPage, which is the SHOW_PAGE page when one was
        // given.
        if (narrowButton.isEnabled) {
            val narrowType =
                FragmentUtil.getSerializableArgument(this, "NARROW_TYPE", TorvanoNarrowType.ALL) as TorvanoNarrowType
            applyNarrowType(narrowType)
        }

        // 通知から開かれた場合は、詳細表示に飛ぶ
        if (startedFromNotification && isShowNDetail) {
            val activity = baseActivity
            if (activity != null) {
                // The flag is restored from saved state, so a recreated fragment does not push the
                // detail screen a second time.
                if (savedInstanceState != null) {
                    switchedToDetail = savedInstanceState.getBoolean(STATE_SWITCHED_DETAIL)
                }
                // 詳細が開かれていなければ開く
                if (!switchedToDetail) {
                    // The detail screen receives the notification's JOB_ID and a "push" origin. If
                    // JOB_ID was missing from the arguments, jobId is null here.
                    val detailArgs = Bundle().apply {
                        putString("JOB_ID", jobId)
                        putString("JOB_DETAIL_FROM", "push")
                    }
                    detailArgs.putBoolean("arguments_key_navigation_disabled", true)
                    detailArgs.putBoolean("IS_STATUS_BAR_PADDING", true)
                    detailArgs.putBoolean("STARTED_FROM_NOTIFICATION", true)
                    activity.showFragment(DetailFragment.newInstance(detailArgs), true, true)
                    // The flag is set only after showFragment returns, and onSaveInstanceState
                    // keeps it across recreation.
                    switchedToDetail = true
                }
            }
        }

        // 企業からきた求人タブ用
        normalAnimationHelper =
            NormalNListAnimationHelper(baseActivity, layout, object : LikeTransitionAnimationHelper.Callback<CommonNListJobEntry> {
                // Nothing is done at the start of the transition.
                override fun onTransitionStart() {}

                override fun onTransitionEnd(data: CommonNListJobEntry) {
                    val entry = data
                    // At the end of the transition the entry opens in job detail through the
                    // companion helper.
                    openJobDetail(this@ExaminationListFragment, entry)
                }
            })
        // 自分で選んだタブ用
        myselfAnimationHelper = TorvanoMyselfJobNListAnimationHelper(baseActivity, layout,
            object : LikeTransitionAnimationHelper.Callback<ExaminationList.JobEntry> {
                override fun onTransitionStart() {}

                override fun onTransitionEnd(data: ExaminationList.JobEntry) {
                    val entry = data
                    // Same as the other helper's callback, but typed to ExaminationList.JobEntry.
                    openJobDetail(this@ExaminationListFragment, entry)
                }
            })

        return layout
    }

    override fun onDestroyView() {

        // Both helpers are built on this layout, so they are reset and dropped with the view. The
        // next onCreateView builds a new pair.
        normalAnimationHelper?.reset()
        normalAnimationHelper = null

        myselfAnimationHelper?.reset()
        myselfAnimationHelper = null
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
        // The flag is consumed once: only the first selection after it is set is skipped.
        if (ignorePageSelect) {
            ignorePageSelect = false
            return
        }

        // trackPage uses the position argument, so it may run first. currentPage must be updated
        // before updateFilterButtons, which ignores any key that does not match the page at
        // currentPage.
        trackPage(position)
        currentPage = position

        val screenName = pagerAdapter.getPageKey(viewPager, position)
        updateFilterButtons(screenName)
        // エラー表示中でなければデータを表示する
        if (errorLayout.visibility != View.VISIBLE) {
            // While the error panel is visible, the child is not asked to show its data.
            pagerAdapter.getFragment(viewPager, position).showIfHasData()
        }
    }

    /**
     * Not used; only page selection matters to this screen.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float,
        positionOffsetPixels: Int) {
    }

    override fun onPause() {
        // The receiver is unregistered from the application context, and an
        // IllegalArgumentException for a receiver already gone is ignored.
        getApplicationContext()?.also {
            latestInfoReceiver?.run {
                try {
                    it.unregisterReceiver(this)
                } catch (ignored: IllegalArgumentException) {
                }
            }
        }
        // The field is cleared, so the next onVisibilityUpdated finds no old receiver and simply
        // registers a new one.
        latestInfoReceiver = null

        // A sort still waiting in its 250 ms delay is cancelled. Neither applySortType nor
        // hideSortDialog then runs for that selection.
        pendingRunnable?.let { handler.removeCallbacks(it) }

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The auto-detail flag is stored before the super call, and onCreateView reads it back
        // from the restored bundle.
        outState.putBoolean(STATE_SWITCHED_DETAIL, switchedToDetail)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built here, after onCreateView, and onVisibilityUpdated and
        // onActivityResult read it without an initialization check.
        entryFormResultPresenter =
            EntryFormResultPresenter(EntryFormResultEvents())
    }

    override fun onShown() {
        // 初期化前は何もしない
        if (!::pagerAdapter.isInitialized || !::viewPager.isInitialized) {
            return
        }
        // 更新抑止中は何もしない
        if (bottomLock) {
            // While bottomLock is true, showing the screen does not reload the lists.
            return
        }
        // 未ログイン
        if (!MastersUtil.isMemberLoggedIn(baseActivity)) {
            return
        }

        // 一覧を更新する
        pagerAdapter.reloadFragments(viewPager)
    }

    override fun forceUpdateHalfLoginStatus() {
        // 選択しているものをすべてデフォルトにする
        selected = false

        // Both transition helpers are reset, and onVisibilityUpdated(true) then re-runs logging,
        // receiver registration and the login-button update before the child lists are refreshed.
        normalAnimationHelper!!.reset()
        myselfAnimationHelper?.reset()
        onVisibilityUpdated(true)
        val adapter: FragmentStatePagerAdapter = pagerAdapter
        if (::viewPager.isInitialized) {
            // Both pages, 0 and 1, are fetched, but only children already attached to the fragment
            // manager reload their data.
            for (i in 0..1) {
                val fragment = adapter.instantiateItem(viewPager, i) as CommonExaminationFragment
                if (fragment.isAdded) {
                    fragment.refreshData()
                }
            }
        }
    }

    /** 求職者登録の完了画面からのresultをハンドリングするオブジェクト */
    inner class EntryFormResultEvents : EntryFormResultEventDelegate {
        // 応募フォームへ遷移する
        override fun showDetailFragment(entry: CommonNListJobEntry, selectedId: Int) {
            // Opens the entry form for the entry with the page name "ap_301_myself" and the chosen
            // id.
            EntryFormSwitchPresenter.openEntryForm(
                this@ExaminationListFragment,
                true,
                entry,
                "ap_301_myself",
                selectedId
            )
        }

        // 求人詳細画面を生成する
        override fun createDetailFragment(entry: CommonNListJobEntry): DetailFragment =
            DetailFragment.newInstanceFromEntry(entry, "ap_301", true, true)
    }

    /** 並び替えダイアログイベントオブジェクト */
    inner class TorvanoSortDialogEvents : TorvanoSortDialogEventDelegate {
        /**
         * The sort presenter gets its activity from this fragment, so the value is null until the
         * fragment is attached.
         */
        override fun getActivity(): CommonFragmentActivity? = baseActivity

        /**
         * Closing the sort dialog sends the tab view event again for the current page.
         */
        override fun onDismiss() {
            // 上段タブトラッキングを実行
            trackTabView(pagerAdapter.getPageKey(viewPager, currentPage))
        }

        override fun onSortTypeSelected(sortType: TorvanoSortType?) {
            // Sort choices are logged only for "joblist" and "welcome". Ordinal 0 logs the add
            // order, 1 the alert order and 2 the topic order. "companylist" and ordinals above 2
            // log nothing.
            val screenName = pagerAdapter.getPageKey(viewPager, currentPage)
            if (!TextUtils.isEmpty(screenName)) {

                // 仕事タブ
                if (TextUtils.equals(screenName, "joblist")) {
                    when (sortType!!.ordinal) {
                        0 -> SCLog.i(baseActivity, SCEvents.TORVANO.JOBLIST.kentoAddOrder)
                        1 -> SCLog.i(baseActivity, SCEvents.TORVANO.JOBLIST.kentoAlertOrder)
                        2 -> SCLog.i(baseActivity, SCEvents.TORVANO.JOBLIST.kentoTopicOrder)
                    }
                }

                // 企業から
                if (TextUtils.equals(screenName, "welcome")) {
                    when (sortType!!.ordinal) {
                        0 -> SCLog.i(baseActivity, SCEvents.TORVANO.FROM_COMPANY.welcomeAddOrder)
                        1 -> SCLog.i(baseActivity, SCEvents.TORVANO.FROM_COMPANY.welcomeAlertOrder)
                        2 -> SCLog.i(baseActivity, SCEvents.TORVANO.FROM_COMPANY.welcomeTopicOrder)
                    }
                }
            }
            // 少し遅らせて現在の画面に並び替えを適用し、ダイアログを閉じる
            val runnable = Runnable {
                // The runnable checks the adapter and pager again, because it runs 250 ms later.
                // In every case it then hides the sort dialog.
                if (this@ExaminationListFragment::pagerAdapter.isInitialized &&
                    this@ExaminationListFragment::viewPager.isInitialized
                ) {
                    val fragment = pagerAdapter.getFragment(viewPager, currentPage)
                    fragment?.applySortType(sortType)
                }
                sortDialogPresenter.hideSortDialog()
            }
            // Only the most recent runnable is kept. If a second choice comes within 250 ms, the
            // first can no longer be cancelled by onPause.
            pendingRunnable = runnable
            // The 250 ms delay applies the sort and closes the dialog slightly after the tap.
            handler.postDelayed(runnable, 250)
        }
    }

    /** ログイン誘導コンテナの制御とログ送信を行うオブジェクト */
    inner class ExaminationListLoginContainerHelper(container: View) :
        LoginContainerHelper(container) {
        /**
         * The login container uses this fragment's activity and the shared tap guard, and it logs
         * the login and register taps below.
         */
        override fun getHostActivity(): Activity = baseActivity

        override fun getTapGuard(): MultipleTapGuard = this@ExaminationListFragment.tapGuard

        override fun onLoginTapped() {
            // Logs the tap on the login button; the login screen itself is opened by the base
            // helper.
            SCLog.i(baseActivity, SCEvents.TORVANO.loginAction)
        }

        override fun onRegisterTapped() {
            // Logs the tap on the register button.
            SCLog.i(baseActivity, SCEvents.TORVANO.registerAction)
        }
    }

    /** 通知からの詳細への自動遷移が済んでいるか */
    var switchedToDetail = false
    /**
     * A handler on the main looper means the delayed sort runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last posted sort runnable so onPause can remove it; it is never cleared after
     * running.
     */
    var pendingRunnable: Runnable? = null

    companion object {
        /**
         * Used as the padding value on all four sides of the inflated countdown cassette.
         */
        const val ZERO_FLAG = 0

        /** 「詳細への自動遷移が済んでいること」の状態保存用キー */
        const val STATE_SWITCHED_DETAIL = "saved_key_switched_detail"

        /** 求人詳細画面に遷移する */
        fun openJobDetail(fragment: ExaminationListFragment, entry: CommonNListJobEntry) {
            // Without a base activity no detail is shown. Both transition callbacks use this
            // helper with the page name "ap_301".
            fragment.baseActivity?.also {
                JobDetailSwitchPresenter.showJobDetail(
                    activity = it,
                    jobEntry = entry,
                    pageName = "ap_301",
                )
            }
        }
    }

    /**
     * The enter and exit animations come from the FragmentUtil.UseCustomAnimationImpl interface.
     */
    override fun getEnterAnimation(): Int =
        R.anim.n_list_no_animation

    override fun getExitAnimation(): Int =
        R.anim.n_list_fade_in
}
