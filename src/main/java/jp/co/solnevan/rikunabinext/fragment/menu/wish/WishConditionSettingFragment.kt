/*
 * Edits and saves the user's wish search condition. A working SearchCondition is loaded from
 * shared preferences when the view is created. A top fragment is shown, and refine fragments are
 * stacked over it through the fragment back stack; refineFragmentStack mirrors that stack so the
 * fragment uncovered by a pop can be refreshed. One finish button switches by tag between
 * submitting and closing the refine screens. Submitting validates the condition and calls the
 * update API. Success, error and cancel all end in commitWishCondition, which stores the condition
 * locally, sends tracking events and returns to HomeActivity.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.wish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import io.repro.android.Repro
import java.util.LinkedList
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity
import jp.co.solnevan.rikunabinext.activity.menu.wish.WishConditionSettingActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_0740.UpdateWishConditionResponse
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListener
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineExcludeKeywordFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineKeywordFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WishConditionMasterUpdateRedrawPresenter
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.service.SendConditionPlaceholderLogIntentService
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.FeatureCache
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.home.ReSetupHopeConditionTaskChain
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.ReproUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class WishConditionSettingFragment : CommonFragment(), View.OnClickListener, FragmentManager.OnBackStackChangedListener, CommonRefineListener,
        ApiTask.ApiTaskCallback<UpdateWishConditionResponse> {

    /**
     * The tag set on this button (TAG_SETTING or TAG_DECIDE) is what onClick switches on. It must
     * be assigned in onCreateView before updateFinishButton or validateAndRefreshButton run.
     */
    private lateinit var finishButton: Button
    /**
     * Working copy that child fragments read through getSearchCondition and replace through
     * onSearchConditionChanged. It is only written to preferences by commitWishCondition.
     */
    private lateinit var searchCondition: SearchCondition
    private lateinit var bottomNavigation: View
    lateinit var topFragment: WishConditionSettingTopFragment
    /**
     * Nulled in onDestroyView, so the deferred status handling in onBackStackChanged is skipped
     * once the view is gone.
     */
    private var masterUpdatePresenter: WishConditionMasterUpdateRedrawPresenter? = null
    /**
     * Kept so that onPause can cancel an update still in flight. Each API callback clears it.
     */
    private var updateTask: ApiTask<UpdateWishConditionResponse>? = null
    private lateinit var arguments: Arguments
    /**
     * Holds one entry per refine fragment added by attachFragment, in push order.
     * onBackStackChanged compares its size with the back stack entry count to detect pops.
     */
    private var refineFragmentStack = LinkedList<CommonRefineFragment>()
    /**
     * Set in onCreateView and onPause and cleared after logging, so page-view events go out once
     * per creation or resume rather than on every visibility change.
     */
    private var needsScreenLog: Boolean = false

    class Arguments(rawArguments: Bundle?) {
        /**
         * A missing bundle or a missing key both give HOME.
         */
        val navigationMode: WishConditionSettingActivity.Mode =
                rawArguments?.getSerializable("arguments_key_mode_overlay") as WishConditionSettingActivity.Mode?
                        ?: WishConditionSettingActivity.Mode.HOME
    }


    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)

        val context: Context = getApplicationContext() ?: return

        // Only the page-view events are gated by needsScreenLog.
        if (needsScreenLog) {
            SCLog.i(context, SCEvents.WISH_CONDITION.wishConditionPage)
            KarteUtil.trackView(KarteConstants.Event.View.OTHER)
            SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.WISH_CONDITION_SETTING)
            needsScreenLog = false
        }
        // Runs on every visibility update, whether visible is true or false.
        SendConditionPlaceholderLogIntentService.enqueue(context)

    }
    /**
     * Returns an empty SearchCondition when context is null; otherwise builds it from the stored
     * wish condition.
     */
    fun buildSearchCondition(context: Context?): SearchCondition {
        if (context == null) {
            return SearchCondition()
        }

        /*
         * app_wish_condition
         */
        val appWishCondition: SearchCondition = run {
            val searchConditionPrefName = "search_condition"

            // SharedPreference 値の取得
            val pref = context.getSharedPreferences(searchConditionPrefName, Context.MODE_PRIVATE)
            val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)

            // アクセサ作成
            val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, defaultPrefs, AppWishSearchCondition())
            val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())

            // Migration step: a value still held under the old key in the default preferences is
            // moved into the "search_condition" file, but only when the new key is empty. An
            // existing new value always wins, and the old one is then left in place.
            if (!appWishCondition.hasValue() && oldAppWishCondition.hasValue()) {
                // 新値にデータが存在せず、旧値に存在する場合に旧値をコピーする
                appWishCondition.setValue(oldAppWishCondition.getValue())
                // 旧値を削除する
                oldAppWishCondition.remove()
            }
            // 検索条件オブジェクトへの変換
            val searchCondition = appWishCondition.getValue().let { SearchCondition(it) }

            return@run searchCondition
        }

        return appWishCondition
    }

    /**
     * Replaces the container content with a fresh top fragment. It reads arguments.navigationMode,
     * so onCreate must already have run.
     */
    fun showTopFragment() {
        val manager = fragmentManager ?: return

        val args = Bundle()
        args.putSerializable(ARGUMENTS_KEY_NAVIGATION_NONE, arguments.navigationMode)
        topFragment = WishConditionSettingTopFragment()
        topFragment.arguments = args
        topFragment.listener = this
        manager.beginTransaction().replace(R.id.wish_condition_container, topFragment).commit()
    }

    /**
     * Sets the button label and its tag for the fragment now in front. The top fragment submits
     * (TAG_SETTING). The keyword and exclude-keyword inputs get their own label. Every other
     * refine fragment gets the plain decide label; both of these use TAG_DECIDE.
     */
    fun updateFinishButton(refineFragment: CommonRefineFragment) {
        when (refineFragment) {
            is WishConditionSettingTopFragment -> {
                finishButton.setText(R.string.wish_complete_label)
                finishButton.tag = TAG_SETTING
                finishButton.visibility = View.VISIBLE
            }
            is RefineKeywordFragment, is RefineExcludeKeywordFragment -> {
                finishButton.setText(R.string.search_refine_input_complete_button)
                finishButton.tag = TAG_DECIDE
                finishButton.visibility = View.VISIBLE
            }
            else -> {
                finishButton.setText(R.string.setup_decide_label)
                finishButton.tag = TAG_DECIDE
                finishButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message and disables the
     * button. The order is keyword, then exclude keyword, then the selected IT item limit (50 in
     * the message). Only when all three pass is the error bar hidden and the button enabled.
     */
    fun validateAndRefreshButton() {
        val condition = searchCondition
        val baseActivity = baseActivity

        val keywordStatus = SearchConditionHelper.validateKeyword(condition.keyword)
        if (keywordStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
            ErrorNorenBar.showMessageRes(baseActivity, keywordStatus.keywordErrorRes)
            finishButton.isEnabled = false
            return
        }

        val excludeKeywordStatus = SearchConditionHelper.validateKeyword(condition.excludeKeyword)
        if (excludeKeywordStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
            ErrorNorenBar.showMessageRes(baseActivity, excludeKeywordStatus.excludeKeywordErrorRes)
            finishButton.isEnabled = false
            return
        }

        // This failure uses a dialog instead of the error bar, so the bar is hidden first to avoid
        // showing two messages.
        if (condition != null && condition.itSelectedExceededMax(baseActivity)) {
            val message = baseActivity.getString(R.string.refine_error_selected_it_exceeded_upper_limit, 50)
            baseActivity.hideErrorNoren()
            baseActivity.errorDialog.builder.setMessage(message)
            baseActivity.errorDialog.show()
            finishButton.isEnabled = false
            return
        }

        baseActivity.hideErrorNoren()
        finishButton.isEnabled = true
    }

    /**
     * Shared end point of every update outcome. It saves the working condition, sends tracking and
     * pushes HomeActivity. Because error and cancel also reach it, the condition is saved locally
     * even when the server update fails.
     */
    private fun commitWishCondition() {
        val context: Context? = getApplicationContext()
        if(context == null){
            return
        }

        // 更新前の希望条件を取得する
        val oldSearchCondition: SearchCondition = run {
            val pref = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
            val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)

            val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, defaultPrefs, AppWishSearchCondition())
            val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())
            BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, pref, false)
            BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, pref, false)

            if (!appWishCondition.hasValue() && oldAppWishCondition.hasValue()) {
                appWishCondition.setValue(oldAppWishCondition.getValue())
                oldAppWishCondition.remove()
            }
            return@run SearchCondition(appWishCondition.getValue())
        }

        // 新しい希望条件を保存する
        run {
            val pref = context.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
            val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)

            val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, defaultPrefs, AppWishSearchCondition())
            val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())
            BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, pref, false)
            BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, pref, false)

            if (!appWishCondition.hasValue() && oldAppWishCondition.hasValue()) {
                appWishCondition.setValue(oldAppWishCondition.getValue())
                oldAppWishCondition.remove()
            }
            // Overwrites the stored wish condition with the working copy. The migration step above
            // runs first, so an old-key value cannot later resurface into an empty new key.
            appWishCondition.setValue(searchCondition.toAppWishSearchCondition())
        }

        val newSearchCondition = searchCondition
        FeatureCache.clearCache(context)

        val oldCondition = oldSearchCondition.toConditionString(context)
        val newCondition = newSearchCondition.toConditionString(context)

        // Repro専用
        ReproUtil.sendSearchConditionProfiles(context)
        // The reset event is sent only when the string forms differ. Saving an unchanged condition
        // still updates the profiles above but does not send this event.
        if (!TextUtils.equals(oldCondition, newCondition)) {
            Repro.track("HopeResetting")
        }

        // KARTE専用
        KarteUtil.identifyHopeCondition(context, newSearchCondition)


        // Condition
        val bC = Bundle()
        bC.putString("condition_change_before", oldCondition)
        bC.putString("condition_change_after", newCondition)
        val condEvent: BaseEventTracker = SCEvents.WISH_CONDITION.wishConditionComplete
        // Tracking failures are swallowed so they cannot stop the save-and-navigate sequence.
        try {
            condEvent.track(context, bC)
        } catch (e: Exception) {
        }

        // Kodawari Code
        val c = Bundle()
        c.putString("search_condition_kodawari_code", SearchConditionHelper.getKodawariSummary(newSearchCondition))
        val wishEvent: BaseEventTracker = SCEvents.WISH_CONDITION.hopeConditionGet
        try {
            wishEvent.track(context, c)
        } catch (e: Exception) {
        }

        // PUSH
        SPUtil.PushPermission.sendSearchConditionParams(context, searchCondition)

        // HomeActivityに飛ばす
        val fragmentActivity = baseActivity
        // The extras tell HomeActivity that it was reached from this settings screen, and whether
        // the navigation mode allows an activity transition.
        val homeIntent = Intent(fragmentActivity, HomeActivity::class.java)
        homeIntent.putExtra("FROM_GLONAVI", true)
        homeIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        homeIntent.putExtra(INTENT_KEY_WISH_SETTING, true)
        homeIntent.putExtra("isUsedActivityTransition", arguments.navigationMode.isNavigable)
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        fragmentActivity.startActivity(homeIntent)
        return
    }

    override fun getSearchCondition(): SearchCondition {
        return searchCondition
    }

    // Replaces the condition without validating; the caller redraws after it.
    fun setSearchCondition(condition: SearchCondition) {
        searchCondition = condition
    }

    /**
     * Passes the navigation mode to the child, makes this fragment its listener and adds it above
     * the current content with a back stack entry. The child is also recorded in
     * refineFragmentStack at once. The transaction commit is asynchronous, so by the time
     * onBackStackChanged fires for the push, the stack size already equals the entry count and
     * that call returns early.
     */
    override fun attachFragment(refineFragment: CommonRefineFragment) {
        val manager = fragmentManager ?: return
        val args: Bundle = refineFragment.arguments ?: Bundle()
        args.putSerializable(ARGUMENTS_KEY_NAVIGATION_NONE, arguments.navigationMode)
        refineFragment.arguments = args
        refineFragment.listener = this

        manager.beginTransaction()
                .setCustomAnimations(R.anim.open_enter_anim_slide, 0, 0, R.anim.close_exit_anim_slide)
                .add(R.id.wish_condition_container, refineFragment)
                .addToBackStack(null)
                .commit()
        refineFragmentStack.addLast(refineFragment)
        updateFinishButton(refineFragment)
    }

    /**
     * Every edit from a child is validated immediately, so the button state always reflects the
     * latest condition.
     */
    override fun onSearchConditionChanged(condition: SearchCondition) {
        this.searchCondition = condition
        validateAndRefreshButton()
    }

    /**
     * Handles pops only: when the mirrored stack is not larger than the entry count, nothing was
     * removed. For example, with two refine fragments pushed (stack 2, entries 2), one back press
     * gives entries 1. The last fragment is dropped and the first is refreshed. Popping to zero
     * entries clears the mirror and refreshes the top fragment.
     */
    override fun onBackStackChanged() {
        val manager = fragmentManager ?: return
        val stackedRefineFragmentCount = refineFragmentStack.size
        val currentBackStackEntryCount: Int = manager.backStackEntryCount
        if (stackedRefineFragmentCount <= currentBackStackEntryCount) {
            return
        }
        // Conditions are consolidated before the uncovered fragment refreshes, so it redraws from
        // the merged state.
        SearchConditionHelper.consolidateConditions(baseActivity, searchCondition)
        val refine: CommonRefineFragment
        if (currentBackStackEntryCount == 0 || refineFragmentStack.size <= 1) {
            refineFragmentStack = LinkedList()
            refine = topFragment
            // A status the presenter saved while a refine screen was open is handled only on
            // return to the top fragment, then cleared so it is handled once.
            masterUpdatePresenter?.apply {
                if (status != null) {
                    handleStatus(status!!)
                    status = null
                }
            }
        } else {
            refineFragmentStack.removeLast()
            refine = refineFragmentStack.last
        }
        refine.refresh()
        updateFinishButton(refine)
    }

    /**
     * A cancelled update is treated like a failure: the failure flag is recorded as true, then the
     * condition is still committed locally.
     */
    override fun onCancelled() {
        updateTask = null
        val context: Context = baseActivity

        run {
            val searchConditionPrefName = "search_condition"

            // SharedPreferenceの値を受け取る
            val pref = context.getSharedPreferences(searchConditionPrefName, Context.MODE_PRIVATE)

            val oldPrefs = PreferenceManager.getDefaultSharedPreferences(context)

            // アクセサ作成
            val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, oldPrefs, AppWishSearchCondition())
            val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())
            val updateWishConditionFailureFlg = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, pref, false)
            val updatedOnceHopeCondition = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, pref, false)

            // エラーが発生したことをローカルに記録
            updateWishConditionFailureFlg.setValue(true)
        }

        commitWishCondition()
    }

    /**
     * TAG_SETTING revalidates and starts the API call only if the button stays enabled. The
     * timestamp is stamped just before sending. TAG_DECIDE pops inclusively from the first back
     * stack entry, so every refine screen closes at once and the top fragment returns.
     */
    override fun onClick(v: View) {
        if (v === finishButton) {
            when (v.tag.toString()) {
                TAG_SETTING -> {
                    validateAndRefreshButton()
                    if (finishButton.isEnabled) {
                        searchCondition.lastUpdateTime = AbTestUtil.SearchResultHopeRegister.getNow().time
                        updateTask = WebApiService.updateWishCondition(baseActivity, searchCondition, this)
                    }
                }
                TAG_DECIDE -> fragmentManager?.apply {
                    popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Marked complete as soon as this screen is created, before any save happens.
        ReSetupHopeConditionTaskChain.setCompleted(baseActivity, true)
        // Must be parsed here, before onCreateView. showTopFragment, attachFragment and
        // commitWishCondition read this lateinit field.
        arguments = Arguments(getArguments())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.wish_cond_setting, container, false)
        // Reloaded from storage each time the view is created, so the working copy starts from the
        // saved state.
        searchCondition = buildSearchCondition(baseActivity)
        bottomNavigation = layout.findViewById<View>(R.id.parent_bottom_navigation)
        finishButton = layout.findViewById<View>(R.id.wish_finish_button) as Button
        finishButton.tag = TAG_SETTING
        finishButton.setOnClickListener(this)

        // Registers for back stack changes on the same manager that attachFragment and
        // showTopFragment use.
        fragmentManager?.apply {
            addOnBackStackChangedListener(this@WishConditionSettingFragment)
        }

        showTopFragment()

        // スクリーンログは遅延して設定する
        needsScreenLog = true

        // Presenter
        masterUpdatePresenter = WishConditionMasterUpdateRedrawPresenter(this)

        return layout
    }

    override fun onDestroyView() {
        masterUpdatePresenter = null
        super.onDestroyView()
    }

    /**
     * The failure flag is set to true before the shared commit, so the locally saved condition
     * stays marked as not yet accepted by the server.
     */
    override fun onError(errorCode: Int, subCode: Int) {
        updateTask = null

        val context: Context = baseActivity

        run {
            val searchConditionPrefName = "search_condition"

            // SharedPreferenceの値を受け取る
            val pref = context.getSharedPreferences(searchConditionPrefName, Context.MODE_PRIVATE)

            val oldPrefs = PreferenceManager.getDefaultSharedPreferences(context)

            // アクセサ作成
            val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, oldPrefs, AppWishSearchCondition())
            val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())
            val updateWishConditionFailureFlg = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg, pref, false)
            val updatedOnceHopeCondition = BooleanPreferenceAccessor(PreferenceKey.SearchCondition.UpdatedOnceHopeCondition, pref, false)

            // エラーが発生したことをローカルに記録
            updateWishConditionFailureFlg.setValue(true)
        }

        commitWishCondition()
    }

    override fun onPause() {
        needsScreenLog = true
        // Cancelling here ends any pending request when the screen leaves the foreground.
        updateTask?.cancel()
        super.onPause()
    }

    /**
     * Only a response with at least one condition stores the server conditionId on the working
     * copy and clears the failure flag. A null or empty response leaves both unchanged but still
     * commits.
     */
    override fun onSuccess(o: UpdateWishConditionResponse?) {
        var response = o
        updateTask = null
        if (response != null && response.searchCondition != null && response.searchCondition.size > 0) {
            // conditionIdを保持
            searchCondition.conditionId = response.searchCondition[0].conditionId

            val context: Context = baseActivity

            run {
                val searchConditionPrefName = "search_condition"

                // SharedPreferenceの値を受け取る
                val pref = context.getSharedPreferences(searchConditionPrefName, Context.MODE_PRIVATE)

                val oldPrefs = PreferenceManager.getDefaultSharedPreferences(context)

                // アクセサ作成
                val oldAppWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.OldAppWishCondition, oldPrefs, AppWishSearchCondition())
                val appWishCondition = GsonPreferenceAccessor(PreferenceKey.SearchCondition.AppWishCondition, pref, AppWishSearchCondition())

                // 更新失敗フラグを解除する
                pref.edit().putBoolean(PreferenceKey.SearchCondition.UpdateWishConditionFailureFlg.key, false).apply()
                return@run
            }
        }

        commitWishCondition()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Shows the bottom navigation and the finish button.
     */
    override fun onHidden() {
        bottomNavigation.visibility = View.VISIBLE
        finishButton.visibility = View.VISIBLE
    }

    /**
     * Hides the bottom navigation and the finish button.
     */
    override fun onPageReady() {
        bottomNavigation.visibility = View.GONE
        finishButton.visibility = View.GONE
    }

    /**
     * Returns a color resource id.
     */
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    override fun setScrollLocked(isLock: Boolean) {}

    companion object {
        private const val TAG_SETTING = "tag_setting"
        private const val TAG_DECIDE = "tag_decide"
        private const val ARGUMENTS_KEY_NAVIGATION_NONE = "arguments_key_navigation_none"
        private const val INTENT_KEY_WISH_SETTING = "intent_key_wish_setting"

    }

}
