/*
 * Runs a screen for narrowing down a job search. A top fragment and a stack of refine fragments
 * share one container, and this fragment owns the SearchCondition they edit. Child fragments
 * report edits through onSearchConditionChanged. That checks the condition, then has
 * NarrowDownJobCountPresenter fetch a count on a consolidated copy. Results come back through
 * NarrowDownJobCountEvents, and counts pushed by the host activity come through
 * UpdateJobCountByOthersEvents. refineStack is kept in step with the child back stack, and
 * onBackStackChanged trims it. jobCountPresenter exists only from onViewCreated, so count
 * refreshes and button updates must come after it.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import java.util.LinkedList

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.search.NarrowDownActivity
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountHostInterface
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountListener
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListener
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineExcludeKeywordFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.NarrowDownJobCountEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.NarrowDownJobCountPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.NarrowDownMasterUpdateRedrawPresenter
import jp.co.solnevan.rikunabinext.service.SendConditionPlaceholderLogIntentService
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.extension.isActivityAvailable
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import calvizo.sds.util.isNetworkConnected

class NarrowDownFragment : CommonFragment(), View.OnClickListener, FragmentManager.OnBackStackChangedListener, CommonRefineListener {

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Root screen of the container. addTopFragment puts it in without a back stack entry, and
     * onBackStackChanged falls back to it once every refine screen is popped.
     */
    lateinit var topFragment: NarrowDownTopFragment

    /**
     * The condition being edited. Child fragments read it through getSearchCondition, and it is
     * saved under "CONDITION" for recreation.
     */
    private lateinit var searchCondition: SearchCondition

    lateinit var errorLayout: LinearLayout

    lateinit var errorMessage: TextView

    lateinit var footerButtons: View

    lateinit var multiButton: Button

    lateinit var completeButton: Button

    /**
     * Set in onCreateView and onPause and cleared after logging, so the page view is logged once
     * per return to the screen rather than on every visibility update.
     */
    var needsScreenLog = false

    /**
     * Exists only between onCreateView and onDestroyView. onBackStackChanged dereferences it with
     * !!, so that callback must not fire outside that window.
     */
    var masterUpdatePresenter: NarrowDownMasterUpdateRedrawPresenter? = null

    lateinit var jobCountPresenter: NarrowDownJobCountPresenter

    /**
     * One entry per fragment added by attachFragment, matching one child back stack entry each.
     * topFragment is never in it.
     */
    var refineStack: LinkedList<CommonRefineFragment> = LinkedList()

    /**
     * Read only in onSearchStarted, where its summary is logged next to the edited condition's.
     */
    var baseCondition = SearchCondition()

    override fun getInitialNavigationItem(): BottomNavigationFragment.Item = BottomNavigationFragment.Item.SEARCH

    /**
     * The count refresh and the service enqueue run on every call, whatever the value of visible;
     * only the page-view logs are gated by needsScreenLog.
     */
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)

        val context = getApplicationContext() ?: return

        if (needsScreenLog) {
            SCLog.i(context, SCEvents.NARROW_DOWN.narrowDownPage)
            KarteUtil.trackView(KarteConstants.Event.View.OTHER)
            SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.NARROW_DOWN)

            needsScreenLog = false
        }

        refreshJobCount()

        SendConditionPlaceholderLogIntentService.enqueue(context)
    }

    /**
     * Uses copyMyself on the condition passed under "searchCondition". It falls back to an empty
     * SearchCondition when arguments or that key are missing.
     */
    fun createInitialCondition(): SearchCondition {
        return arguments?.getParcelable<SearchCondition>("searchCondition")?.copyMyself() ?: SearchCondition()
    }

    /**
     * A hard cast, so a host activity without OnSearchCountHostInterface throws here.
     * onDestroyView uses a safe cast instead.
     */
    val searchCountHost: OnSearchCountHostInterface
        get() = baseActivity as OnSearchCountHostInterface

    /**
     * Uses replace without addToBackStack, so Back can never pop the top screen and a second call
     * swaps out whatever is in the container.
     */
    fun addTopFragment() {

        topFragment = NarrowDownTopFragment().apply {
            arguments = Bundle()
            listener = this@NarrowDownFragment
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.narrow_down_condition_container, topFragment)
        fragmentTransaction.commit()
    }

    /**
     * The top screen shows the count on multiButton (TargetType.BUTTON). Refine screens show it as
     * text and show completeButton, labelled "input" for the exclude-keyword screen and "select"
     * otherwise.
     */
    fun updateRefineButtons(refineFragment: CommonRefineFragment) {
        if (refineFragment is NarrowDownTopFragment) {
            jobCountPresenter.setTargetType(NarrowDownJobCountPresenter.TargetType.BUTTON)
            multiButton.visibility = View.VISIBLE
            completeButton.visibility = View.GONE
        } else {
            jobCountPresenter.setTargetType(NarrowDownJobCountPresenter.TargetType.TEXT)
            // An error is on screen, so the presenter is reset rather than carrying a stale count
            // into the new target.
            if (errorLayout.visibility == View.VISIBLE) {
                jobCountPresenter.reset()
            }
            multiButton.visibility = View.GONE
            completeButton.visibility = View.VISIBLE
            completeButton.setText(if (refineFragment is RefineExcludeKeywordFragment) R.string.search_refine_input_complete_button else R.string.search_refine_select_complete_button)
        }
    }

    override fun getStatusBarColor() = R.color.background_base

    override fun setScrollLocked(locked: Boolean) {
        // no-op
    }

    fun showError(errorMessage: String) {
        errorLayout.visibility = View.VISIBLE
        this.errorMessage.text = errorMessage
        jobCountPresenter.reset()
    }

    /**
     * Checks run in order: keyword, exclude keyword, network. The first failure shows its error,
     * clears the host's count and skips the request. For example, with a bad keyword and no
     * network, only the keyword error appears.
     */
    fun refreshJobCount() {
        val context = getApplicationContext() ?: return

        val searchCondition = searchCondition
        val keywordValidationStatus = SearchConditionHelper.validateKeyword(searchCondition.keyword)
        if (keywordValidationStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
            showError(context.getString(keywordValidationStatus.keywordErrorRes))
            searchCountHost.reset()
            return
        }
        val excludeKeywordValidationStatus = SearchConditionHelper.validateKeyword(searchCondition.excludeKeyword)
        if (excludeKeywordValidationStatus != SearchConditionHelper.KeywordValidationStatus.NONE) {
            showError(context.getString(excludeKeywordValidationStatus.excludeKeywordErrorRes))
            searchCountHost.reset()
            return
        }

        if (!isNetworkConnected(baseActivity)) {
            showError(context.getString(R.string.no_network))
            searchCountHost.reset()
            return
        }

        // consolidateConditions runs on a copy, so the condition being edited stays as the user set it.
        val condition = searchCondition.copyMyself()
        SearchConditionHelper.consolidateConditions(context, condition)

        // The animation is stopped by UpdateJobCountByOthersEvents or onDestroyView.
        jobCountPresenter.countAnimationPresenter.start()
        jobCountPresenter.update(condition)
    }

    override fun getSearchCondition() = searchCondition

    // Replaces the condition without refreshing; the caller redraws after it.
    fun setSearchCondition(condition: SearchCondition) {
        searchCondition = condition
    }

    /**
     * Uses add, not replace, so the screen underneath stays in place. Each call adds one back
     * stack entry and one refineStack entry together. Arguments are forced non-null before commit.
     */
    override fun attachFragment(newFragment: CommonRefineFragment) {
        val arguments = newFragment.arguments ?: Bundle()
        newFragment.listener = this
        newFragment.arguments = arguments

        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Slide in when added and slide out when popped; 0 means no animation for the other two
        // transitions.
        fragmentTransaction.setCustomAnimations(R.anim.open_enter_anim_slide, 0, 0, R.anim.close_exit_anim_slide)
        fragmentTransaction.add(R.id.narrow_down_condition_container, newFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()

        refineStack.addLast(newFragment)
        updateRefineButtons(newFragment)
    }

    override fun onSearchConditionChanged(searchCondition: SearchCondition) {
        this.searchCondition = searchCondition

        refreshJobCount()
    }

    /**
     * Also fires when entries are added. Because commit is asynchronous, refineStack has already
     * grown by then, so size <= count means nothing was popped. For example, after one attach the
     * stack size is 1 and the count is 1, so it returns.
     */
    override fun onBackStackChanged() {
        val backStackEntryCount = childFragmentManager.backStackEntryCount
        if (refineStack.size <= backStackEntryCount) {
            return
        }

        // Unlike refreshJobCount, this consolidates the live condition in place before the screen
        // that is now showing redraws.
        SearchConditionHelper.consolidateConditions(baseActivity, searchCondition)

        var currentFragment: CommonRefineFragment
        // Back at the top, the stack is cleared and any master-update status that was held while
        // refine screens were open is handled once, then cleared.
        if (backStackEntryCount == 0 || refineStack.size <= 1) {
            refineStack = LinkedList()
            currentFragment = topFragment
            val presenter = masterUpdatePresenter!!
            val status = presenter.masterUpdateStatus
            if (status != null) {
                presenter.handleStatus(status)
                presenter.masterUpdateStatus = null
            }
        } else {
            currentFragment = refineStack.last
            // Drops entries until the size matches the back stack. For example, with size 3 and
            // count 1, i runs 2 then 1, two entries are removed, and the remaining one becomes
            // current.
            for (i in refineStack.size - 1 downTo backStackEntryCount) {
                refineStack.removeLast()
                currentFragment = refineStack.last
            }
        }

        currentFragment.refresh()

        updateRefineButtons(currentFragment)
    }

    override fun onClick(v: View) {
        val tracker = SCEvents.NARROW_DOWN.narrowDownSearchAction
        if (!isActivityAvailable()) {
            return
        }
        // Reset: replaces the condition with an empty one, redraws the top screen and recounts.
        if (v === multiButton) {
            val bundle = Bundle()
            bundle.putString("action_name", "reset")
            // tracking failures must not affect the screen
            try {
                tracker.track(requireActivity(), bundle)
            } catch (e: Exception) {
            }
            val searchCondition = SearchCondition()
            this.searchCondition = searchCondition

            topFragment.searchCondition = topFragment.getSearchCondition()
            topFragment.refreshViews(false)

            refreshJobCount()
        } else if (v === completeButton) {
            val bundle = Bundle()
            bundle.putString("action_name", "complete")
            try {
                tracker.track(requireActivity(), bundle)
            } catch (e: Exception) {
            }
            val childFragmentManager = childFragmentManager
            // Flag 1 is POP_BACK_STACK_INCLUSIVE. Popping inclusive of the first entry returns
            // straight to the top screen, which onBackStackChanged then sees as count 0.
            childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(0).id, 1)
        }
    }

    /**
     * Child fragments restored after recreation are new instances, so the listener is set again
     * here to route their callbacks to this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (fragment in childFragmentManager.fragments) {
            if (fragment is CommonRefineFragment) {
                fragment.listener = this
            }
        }
    }

    /**
     * searchCondition is first set to an empty value, then overwritten from saved state, where the
     * !! throws if "CONDITION" is absent, or from arguments. jobCountPresenter is not ready yet,
     * so nothing here may refresh the count.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.narrow_down, container, false)

        errorLayout = view.findViewById(R.id.common_error_linearlayout)
        errorMessage = view.findViewById(R.id.common_error_message_textview)
        footerButtons = view.findViewById(R.id.narrow_down_footer_buttons)
        val multiButton = view.findViewById<Button>(R.id.narrow_down_multi_button)
        this.multiButton = multiButton
        multiButton.setOnClickListener(this)
        val completeButton = view.findViewById<Button>(R.id.narrow_down_complete_button)
        this.completeButton = completeButton
        completeButton.setOnClickListener(this)
        searchCondition = SearchCondition()

        addTopFragment()

        // Registered on every view creation.
        childFragmentManager.addOnBackStackChangedListener(this)

        needsScreenLog = true

        searchCondition = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("CONDITION")!!
        } else {
            createInitialCondition()
        }

        masterUpdatePresenter = NarrowDownMasterUpdateRedrawPresenter(this)

        return view
    }

    /**
     * Stops any running count animation and unregisters with the same class key used by
     * registerListener in onViewCreated.
     */
    override fun onDestroyView() {

        jobCountPresenter.countAnimationPresenter.stop()

        (baseActivity as? OnSearchCountHostInterface)?.unregisterListener(javaClass)

        masterUpdatePresenter = null

        super.onDestroyView()
    }

    override fun onPause() {
        needsScreenLog = true

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("CONDITION", searchCondition)

        super.onSaveInstanceState(outState)
    }

    /**
     * Creates the presenter before registering with the host, so a count pushed right after
     * registration already has a presenter to land in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        jobCountPresenter = NarrowDownJobCountPresenter(NarrowDownJobCountEvents())
        jobCountPresenter.attachFragment(this)
        jobCountPresenter.setTargetType(NarrowDownJobCountPresenter.TargetType.BUTTON)

        searchCountHost.registerListener(javaClass, UpdateJobCountByOthersEvents())
    }

    /**
     * The footer buttons are shown while the page is hidden and hidden once onPageReady fires.
     */
    override fun onHidden() {
        footerButtons.visibility = View.VISIBLE
    }

    override fun onPageReady() {
        footerButtons.visibility = View.GONE
    }

    /**
     * Callbacks from jobCountPresenter for its own count requests.
     */
    inner class NarrowDownJobCountEvents : NarrowDownJobCountEventDelegate {

        /**
         * A successful count clears any error and passes the number to the host activity.
         */
        override fun onJobCountUpdated(count: Int) {
            errorLayout.visibility = View.GONE

            searchCountHost.setCount(count)
        }

        /**
         * The message lives in a shared singleton holder. The generic api_error2 text fills it
         * only when it is empty and then stays there for later errors.
         */
        override fun onApiError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
            val context = this@NarrowDownFragment.getApplicationContext()
            if (context != null) {
                val holder = SearchedJobListParser.ErrorMessageHolder.INSTANCE
                if (TextUtils.isEmpty(holder.message)) {
                    holder.message = context.getString(R.string.api_error2)
                }
                showError(holder.message)
            }
        }

        /**
         * Logs both condition summaries, then returns the edited, unconsolidated condition to the
         * caller and finishes the activity. The cast requires a NarrowDownActivity host.
         */
        override fun onSearchStarted() {
            val bundle = Bundle()
            bundle.putString("action_name", "refine_to_joblist")
            bundle.putString("searchConditionSeep", SearchConditionHelper.getKodawariSummary(baseCondition))
            bundle.putString("search_condition_kodawari_code", SearchConditionHelper.getKodawariSummary(searchCondition))
            try {
                SCEvents.NARROW_DOWN.narrowDownSubmitAction.track(
                    requireActivity(), bundle)
            } catch (e: Exception) {
            }

            val resultIntent = Intent()
            resultIntent.putExtra("searchCondition", searchCondition)
            val activity = baseActivity as NarrowDownActivity
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }

        override fun getHostActivity(): CommonFragmentActivity? {
            return baseActivity
        }
    }

    /**
     * Counts set by other screens through the host: they stop this screen's animation and show
     * that number, or clear it.
     */
    inner class UpdateJobCountByOthersEvents : OnSearchCountListener {
        override fun onCountChanged(count: Int) {
            jobCountPresenter.countAnimationPresenter.stop()

            jobCountPresenter.setJobCount(count)
            jobCountPresenter.setCountText(count)
        }

        override fun onCountCleared() {
            jobCountPresenter.countAnimationPresenter.stop()
            jobCountPresenter.reset()
        }
    }
}
