/*
 * Runs the job search top screen: it holds the live SearchCondition, lets the user edit it through
 * the top condition items, seep chips, the free word box, the clear button and saved history, and
 * asks for a fresh job count after each edit. Edits usually go through applyCondition, which
 * refreshes the views, and then executeSearch, which validates the keywords and the network,
 * consolidates a copy of the condition and starts a count request on the button presenter. Count
 * results and API errors come back through JobSearchButtonEvents, while counts pushed by the
 * activity host arrive through UpdateJobCountByOthersEvents. onCreateView builds the helpers,
 * onViewCreated creates the button presenter and registers with the count host, and onDestroyView
 * undoes both, so calls that touch buttonPresenter need onViewCreated to have run.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.repro.android.Repro

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountHostInterface
import jp.co.solnevan.rikunabinext.activity.search.OnSearchCountListener
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.data.entity.mp.search.SearchConditionSeepDto
import jp.co.solnevan.rikunabinext.data.entity.mp.search.SearchConditionSeepUseCase
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.SearchedJobListParser
import jp.co.solnevan.rikunabinext.data.store.api.parser.isPreferenceListEnabled
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.fragment.BaseChildFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineFragment
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineType
import jp.co.solnevan.rikunabinext.presentation.presenter.JobSearchHistoryPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.KeyboardOpenCheckHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchButtonEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchButtonPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchButtonPresenterAttachFragment1
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchButtonPresenterAttachFragment2
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobSearchButtonPresenterUpdate1
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.SearchConditionTopItemType
import jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword.ExpandSuggestHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword.FreeWordHelper
import jp.co.solnevan.rikunabinext.presentation.view.SearchConditionSeepView
import jp.co.solnevan.rikunabinext.presentation.view.scroll.HoldableScrollView
import jp.co.solnevan.rikunabinext.presentation.view.text.SuggestEditTextImeClosingAware
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.extension.applicationContext
import jp.co.solnevan.rikunabinext.util.log.SCEvents

import calvizo.sds.util.isNetworkConnected

import org.parceler.Parcels

import calvizo.core.util.ToastUtil

/**
 * Listens to global layout passes to detect the soft keyboard opening and closing, handles the
 * history delete confirmation dialog as its click listener, and serves as the
 * JobSearchHistoryPresenter callback.
 */
class TopJobSearchFragment : CommonTopSearchFragment(),
    ViewTreeObserver.OnGlobalLayoutListener, DialogInterface.OnClickListener,
    JobSearchHistoryPresenter.Callback {

    /**
     * Most lateinit views and presenters are assigned only when onCreateView finds both an
     * application context and an activity, so reading them outside that case throws.
     */
    lateinit var rootView: View
    /**
     * Created after the activity block; it owns the top condition rows and reports whether the
     * separate inexperience toggle is enabled.
     */
    lateinit var topItemPresenter: SearchConditionTopItemPresenter
    /**
     * Holds seepView at index 0; it is hidden when the seep list fetch fails or is cancelled, and
     * shown when it succeeds.
     */
    lateinit var seepContainer: LinearLayout
    lateinit var seepView: SearchConditionSeepView
    lateinit var clearButton: Button
    lateinit var scrollView: HoldableScrollView
    lateinit var historyPresenter: JobSearchHistoryPresenter
    /**
     * Assigned in onViewCreated, not onCreateView; setSearchButtonEnabled checks isInitialized
     * because it can run before that.
     */
    lateinit var buttonPresenter: JobSearchButtonPresenter

    /**
     * The confirmation dialog currently on screen, if any; onClick and onItemSelected dismiss it
     * and set it back to null.
     */
    var dialog: AlertDialog? = null
    var keyboardHelper: KeyboardOpenCheckHelper? = null
    var freeWordHelper: FreeWordHelper? = null
    /**
     * History entry targeted by the delete dialog; cleared after a delete result, after delete
     * tracking, and whenever a top item is selected.
     */
    var selectedHistory: SearchHistoryDto? = null
    /**
     * Set on every view creation so that the first refreshSearchCondition afterwards reloads the
     * history list exactly once.
     */
    var needsRefresh = false
    /** True until the first history load after view creation; JobSearchHistoryPresenter seeds searchCondition from the newest entry then. */
    var ready = true
    /**
     * The live condition the UI edits. executeSearch sends only a consolidated copy, but
     * onSearchStarted opens the result list with this object itself.
     */
    var searchCondition = SearchCondition()
    /**
     * Receives seep additions only, never removals, so it accumulates every seep the user has
     * turned on; seepView compares against it, and its kodawari code key is logged when a search
     * starts.
     */
    var previousCondition = SearchCondition()
    /**
     * The list shown in seepView, kept identical to it so that click positions index the same
     * items.
     */
    var seepItems: List<SearchConditionSeepDto> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Each newly created view starts from an empty condition.
        searchCondition = SearchCondition()

        rootView = inflater.inflate(R.layout.search_top_job_fragment, container, false)
        // Registered here and removed in onDestroyView; every layout pass runs onGlobalLayout for
        // keyboard detection.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Without an application context the bare view is returned, and none of the helpers or
        // topItemPresenter are created.
        val ctx = applicationContext ?: return rootView
        val activity = commonActivity
        if (activity != null && applicationContext != null) {
            keyboardHelper = KeyboardOpenCheckHelper()
            clearButton = rootView.findViewById(R.id.refine_clear_button)
            // Reset: hides the keyboard, logs a "reset" action, replaces searchCondition with an
            // empty one, refreshes the views and re-counts. previousCondition is left as it was.
            clearButton.setOnClickListener {
                val currentActivity = commonActivity
                if (currentActivity != null && BaseFragmentActivity.isClickable()) {
                    freeWordHelper?.presenter?.hideKeyboard()
                    Bundle().apply {
                        putString("action_name", "reset")
                        // A tracking failure is swallowed so that the reset itself still happens.
                        try {
                            SCEvents.SEARCH_TOP.searchTopAction.track(commonActivity, this)
                        } catch (e: Exception) {
                            // 計測の失敗は無視する
                        }
                    }

                    searchCondition = SearchCondition()
                    applyCondition(false)
                    executeSearch()
                }
            }

            scrollView = rootView.findViewById(R.id.refine_scrollview)

            // The helper receives the root, the filter overlay and the scroll view, a listener for
            // clearing the free word, three tracking events for box, hot word and history taps,
            // and a provider for the keyboard helper.
            freeWordHelper = FreeWordHelper(
                rootView,
                rootView.findViewById(R.id.refine_screen_filter),
                scrollView,
                object : FreeWordHelper.OnClearFreeWordListener {
                    override fun onClearFreeWord() {
                        // Clearing the free word drops only the keyword and re-counts with the
                        // rest of the condition unchanged.
                        searchCondition.keyword = null
                        executeSearch()
                    }
                },
                SCEvents.SEARCH_TOP.searchBoxTap,
                SCEvents.SEARCH_TOP.hotwordTap,
                SCEvents.SEARCH_TOP.historyTap,
                object : FreeWordHelper.OnGetKeyboardOpenCheckHelperListener {
                    // Reads the field on each call, so the helper always sees the fragment's
                    // current keyboardHelper.
                    override fun getKeyboardOpenCheckHelper(): KeyboardOpenCheckHelper? {
                        return keyboardHelper
                    }
                }
            )

            seepContainer = rootView.findViewById(R.id.refine_search_conditon_seep)
            seepView = SearchConditionSeepView(activity.applicationContext)
            seepView.callback = (object : SearchConditionSeepView.CallBack {
                // Toggles one seep. If the condition already contains it, its kodawari entries
                // (and the no-experience flag for a no-experience seep) are removed from
                // searchCondition only; otherwise they are added to both searchCondition and
                // previousCondition.
                override fun onItemClick(itemPosition: Int) {
                    val currentActivity = commonActivity
                    if (currentActivity == null || !BaseFragmentActivity.isClickable()) return

                    val context = applicationContext ?: return
                    // itemPosition indexes seepItems directly, so this guard only covers the empty
                    // list, not a position past its end.
                    if (seepItems.isEmpty()) return

                    val seep = seepItems[itemPosition]
                    val kodawariDao = KodawariDao(context)
                    // The seep's codes are resolved to kodawari entries through the DAO before
                    // they are added or removed.
                    val kodawariList = kodawariDao.findByCodes(seep.codes.toTypedArray())
                    if (seep.isContainsCondition(context, searchCondition)) {
                        // -seep
                        SearchConditionHelper.removeKodawariList(searchCondition, kodawariList)
                        if (seep.isNoExp) {
                            searchCondition.setNoExpFlag(false)
                        }
                    } else {
                        // +seep
                        SearchConditionHelper.addKodawariList(searchCondition, kodawariList)
                        SearchConditionHelper.addKodawariList(previousCondition, kodawariList)

                        if (seep.isNoExp) {
                            searchCondition.setNoExpFlag(true)
                            previousCondition.setNoExpFlag(true)
                        }
                    }

                    seepView.requestFocus()
                    // true marks the update as coming from a seep when it is passed on to
                    // topItemPresenter.updateConditionViews.
                    applyCondition(true)
                    executeSearch()
                }
            })
            // Index 0 places the seep view before any other children of the container.
            seepContainer.addView(seepView, 0)

            // The fragment passes itself as the callback; onDestroyView clears that reference
            // again.
            historyPresenter = JobSearchHistoryPresenter(commonActivity, rootView, BaseFragmentActivity.tapGuard, this)

            // 上下のパディングを下側の値に揃える
            rootView.findViewById<LinearLayout>(R.id.refine_search_history_header).apply {
                // Replaces the top padding with the bottom value, leaving left and right
                // unchanged.
                setPadding(paddingLeft, paddingBottom, paddingRight, paddingBottom)
            }
        }

        // Both flags are set again on every view creation; see refreshSearchCondition for how
        // needsRefresh is consumed.
        needsRefresh = true
        ready = true

        topItemPresenter = SearchConditionTopItemPresenter(SearchConditionTopItemEvents())
        topItemPresenter.bindViews(rootView)

        // The seep list arrives asynchronously, and the container becomes visible only on success.
        SearchConditionSeepUseCase.getSearchConditionSeep(ctx, object : SearchConditionSeepUseCase.Callback {
            override fun onCancelled() {
                seepContainer.setVisibility(View.GONE)
            }

            override fun onError() {
                seepContainer.setVisibility(View.GONE)
            }

            override fun onSuccess(list: List<SearchConditionSeepDto>) {
                seepContainer.setVisibility(View.VISIBLE)

                // When the top row has its own inexperience toggle, seeps that only mean no
                // experience and carry no codes are dropped. For example, the list [no-exp without
                // codes, A with codes] becomes [A].
                if (topItemPresenter.isInexperienceEnabled()) {
                    // 「経験なし可」のみでコードを持たないseep項目は除外する
                    val filter = ArrayList<SearchConditionSeepDto>()
                    for (dto in list) {
                        if (dto.isNoExp && !dto.hasCodes()) {
                            continue
                        }
                        filter.add(dto)
                    }

                    seepView.setItems(filter)
                    // seepItems is set to the same list given to seepView so that click positions
                    // line up.
                    seepItems = filter
                } else {
                    seepView.setItems(list)
                    seepItems = list
                }

                // An A/B test picks either the long title at the contents text size or the short
                // title at the sub-item text size.
                if (AbTestUtil.GalvaNixDialogDesign.isSearchAttentionEmphasis(ctx)) {
                    seepView.run {
                        setTitle(ctx, ctx.getString(R.string.search_condition_seep_title_long_label), R.dimen.text_size_contents)
                    }
                } else {
                    seepView.run {
                        setTitle(ctx, ctx.getString(R.string.search_condition_seep_title_label), R.dimen.text_size_sub_item)
                    }
                }
            }
        })

        return rootView
    }

    /**
     * Undoes the setup in reverse: it stops the count animation, removes the layout listener, cuts
     * the history presenter loose from this view and unregisters from the count host.
     */
    override fun onDestroyView() {
        buttonPresenter.countAnimationPresenter.stop()
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val presenter = historyPresenter
        // With isDestroyed set, onClick no longer starts any deletion through this presenter.
        presenter.isDestroyed = true
        presenter.context = null
        presenter.rootView = null
        presenter.callback = null
        // Any pending server-side delete request is handed to MastersUtil.cancelApiTask before the
        // presenter's references are dropped.
        MastersUtil.cancelApiTask(presenter.deleteHistoryTask)
        presenter.fadeInAnimation.cancel()
        presenter.fadeOutAnimation.cancel()
        presenter.emptyView.clearAnimation()
        presenter.historyContainer.clearAnimation()
        presenter.clearHistoryViews()
        presenter.deleteButton.setOnClickListener(null)
        presenter.dao = null
        presenter.histories.clear()
        presenter.histories = null

        // Keyed by javaClass, the same key used by registerListener in onViewCreated.
        searchCountHost.unregisterListener(javaClass)
        super.onDestroyView()
    }

    /**
     * Runs on every layout pass. While the fragment manager holds any back stack entry, such as
     * the refine screen opened for "Other", free word input is disabled and keyboard detection is
     * skipped.
     */
    override fun onGlobalLayout() {
        if (commonActivity == null || !isAdded) return
        val fm: FragmentManager? = fragmentManager

        if (fm != null) {
            if (fm.backStackEntryCount != 0) {
                // 絞込画面が表示されている場合
                freeWordHelper?.disableInput()
                return
            }

            freeWordHelper?.enableInput()
        }
        freeWordHelper?.alignSuggestLayout()

        // On the first pass the root height is recorded as the baseline, and later heights are
        // compared with it to report keyboard transitions.
        val keyboard = keyboardHelper ?: return
        val bodyAreaHeight = rootView.height
        if (keyboard.isUninitialized()) {
            keyboard.baseHeight = bodyAreaHeight
        }

        when (keyboard.checkKeyboard(bodyAreaHeight)) {
            // When the keyboard opens, the free word area expands and both the count button and
            // the clear button are hidden.
            KeyboardOpenCheckHelper.CheckResult.OPEN_NOW -> {
                freeWordHelper?.expandFreeWord()
                buttonPresenter.countAnimationPresenter.countView?.visibility = View.GONE
                clearButton.visibility = View.GONE
            }

            // When the keyboard closes, the free word is submitted and a new count runs only if
            // the text differs from the stored keyword and at least one of them is non-empty. Text
            // "" with keyword null gives no search, "abc" with "abc" gives no search, and "" with
            // "abc" searches with an empty keyword.
            KeyboardOpenCheckHelper.CheckResult.CLOSE_NOW -> {
                freeWordHelper?.let {
                    it.submitFreeWord()

                    // 検索
                    val pendingFreeWord = it.presenter.getText()
                    if ((!TextUtils.isEmpty(pendingFreeWord) || !TextUtils.isEmpty(searchCondition.keyword)) &&
                        !TextUtils.equals(pendingFreeWord, searchCondition.keyword)) {
                        searchCondition.keyword = pendingFreeWord
                        executeSearch()
                    }
                }

                // Every other check result leaves the layout unchanged.
                buttonPresenter.countAnimationPresenter.countView?.visibility = View.VISIBLE
                clearButton.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Before pausing, the closing-aware edit text's imeClosing flag is reset, the keyboard is
     * hidden and any pending hot word request is cancelled.
     */
    override fun onPause() {
        val helper = freeWordHelper
        if (helper != null) {
            val presenter = helper.presenter
            if (presenter.isClosingAware()) {
                (presenter.viewHolder.editText as SuggestEditTextImeClosingAware).imeClosing = false
            }
            helper.presenter.hideKeyboard()
            val suggestHelper: ExpandSuggestHelper? = helper.suggestHelper
            if (suggestHelper != null) {
                MastersUtil.cancelApiTask(suggestHelper.hotWordHelper.pendingTask)
            }
        }

        super.onPause()
    }

    /**
     * Suggestions are always hidden on resume, but the condition is refreshed only while the
     * parent tab is visible to the user.
     */
    override fun onResume() {
        super.onResume()

        freeWordHelper?.hideSuggestions()

        val parent: BaseChildFragment? = parentFragment as OfferSearchTopFragment?
        if (parent != null && parent.isVisibleToUser) {
            refreshSearchCondition()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button presenter is created here, after the view exists, because its animation
        // presenter is set up on this fragment's view.
        with(JobSearchButtonPresenter(JobSearchButtonEvents()).also { buttonPresenter = it }) {
            countPresenter.attachFragment(this@TopJobSearchFragment)

            countAnimationPresenter.setup(this@TopJobSearchFragment.view, JobSearchButtonPresenterAttachFragment1(this))

            // The count view doubles as the search button, and its clicks go through the
            // AttachFragment2 wrapper.
            countAnimationPresenter.countView?.setOnClickListener(JobSearchButtonPresenterAttachFragment2(this))
        }

        // From now on, counts set or cleared by the host reach this fragment through
        // UpdateJobCountByOthersEvents.
        searchCountHost.registerListener(javaClass, UpdateJobCountByOthersEvents())
    }

    /**
     * Only the positive button deletes, and only when the presenter is alive, the selected entry
     * is still in its list and no delete task is running. Any other button just dismisses.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 削除ボタンを押下
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val presenter = historyPresenter
            val history = selectedHistory
            if (!presenter.isDestroyed && history != null && presenter.histories.indexOf(history) != -1 &&
                presenter.deleteHistoryTask == null) {
                // Offline, the delete is reported as failed, which shows an error toast and clears
                // the selection, and the dialog closes.
                if (!isNetworkConnected(presenter.context)) {
                    val callback = presenter.callback
                    if (callback != null) {
                        (callback as TopJobSearchFragment).handleDeleteResult(false)
                    }
                    dialog.dismiss()
                    this.dialog = null
                    return
                }
                // 上限を超えた履歴の削除を依頼する
                if (presenter.histories.size == 5) {
                    val context = presenter.context
                    val histories = presenter.histories
                    val bundle = Bundle()
                    bundle.putParcelable("extras_key_latest_history_list", Parcels.wrap(histories))
                    AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context, JobComponent.DeleteOverHistory, bundle)
                }
                // An entry without a conditionId is removed from the local DAO and the in-memory
                // list straight away, with animation and tracking. Otherwise a server delete is
                // started, and storing its task blocks any further delete until the presenter
                // clears it.
                if (TextUtils.isEmpty(history.conditionId)) {
                    presenter.dao.delete(history)
                    val histories = presenter.histories
                    histories.removeAt(histories.indexOf(history))
                    presenter.animateRemoveItem(history)
                    val callback = presenter.callback
                    if (callback != null) {
                        (callback as TopJobSearchFragment).trackDeleteHistory()
                    }
                } else {
                    val context = presenter.context
                    val listener = JobSearchHistoryPresenter.DeleteConditionListener(presenter, history)
                    val conditionIds = ArrayList<String>()
                    conditionIds.add(history.conditionId!!)
                    presenter.deleteHistoryTask = WebApiService.deleteSearchConditions(context, conditionIds, listener)
                }
            }
        }
        // Reached for every button and every skipped case, so the dialog is always closed and
        // forgotten.
        dialog.dismiss()
        this.dialog = null
    }

    /**
     * Re-cast on each access; a null commonActivity, or one that does not implement
     * OnSearchCountHostInterface, makes the cast throw.
     */
    val searchCountHost: OnSearchCountHostInterface
        get() {
        return commonActivity as OnSearchCountHostInterface
    }

    /**
     * A toast appears only on failure. The selection is cleared in both cases, unless there is no
     * activity, which returns before clearing it.
     */
    fun handleDeleteResult(success: Boolean) {
        val ctx = commonActivity ?: return
        if (!success) {
            ToastUtil.showToast(ctx, ctx.getString(R.string.search_condition_delete_history_error_message), null)
        }
        selectedHistory = null
    }

    /**
     * Logs the delete action and clears the selection, but does nothing at all without an
     * application context.
     */
    fun trackDeleteHistory() {
        val ctx = applicationContext ?: return

        Bundle().apply {
            putString("action_name", "ap_001_jobsearch_at_delete")
            try {
                SCEvents.SEARCH_TOP.searchTopAction.track(ctx, this)
            } catch (e: Exception) {
                // 計測の失敗は無視する
            }
        }
        selectedHistory = null
    }

    /**
     * Resets the free word input, reloads history only the first time after a view creation, then
     * pushes the condition to all views.
     */
    fun refreshSearchCondition() {
        freeWordHelper?.resetInput()
        if (searchCondition == null) {
            searchCondition = SearchCondition()
        }

        if (needsRefresh) {
            needsRefresh = false
            //履歴更新
            historyPresenter.loadHistory()
        }

        applyCondition(false)
    }

    /**
     * Reselecting the bottom navigation tab scrolls back to the top and returns true.
     * canScrollVertically(-1) being false means the view is already at the top, so the tap is not
     * consumed.
     */
    override fun onSameBottomNavigationClick(): Boolean {
        if (scrollView.canScrollVertically(-1)) {
            scrollView.smoothScrollTo(0, 0)
            return true
        }
        return false
    }

    /**
     * A tracking failure is swallowed, like the other SCEvents calls in this fragment.
     */
    fun trackAction(actionLabel: String) {
        val ctx = applicationContext ?: return
        Bundle().apply {
            putString("action_name", actionLabel)
            try {
                SCEvents.SEARCH_TOP.searchTopAction.track(ctx, this)
            } catch (e: Exception) {
                // 計測の失敗は無視する
            }
        }
    }

    //////////// 検索と絞込条件入力
    fun applyCondition(fromSeep: Boolean) {
        // Nothing happens without an application context or a free word helper. Otherwise the free
        // word presenter, the top items and the seep view are all synced to searchCondition.
        applicationContext ?: return
        freeWordHelper?.apply {
            presenter.setCondition(searchCondition)
            topItemPresenter.updateConditionViews(fromSeep)
            seepView.updateConditions(searchCondition, previousCondition)
        }
    }

    /**
     * Safe to call before onViewCreated, in which case it has no effect.
     */
    fun setSearchButtonEnabled(enabled: Boolean) {
        if (::buttonPresenter.isInitialized) {
            buttonPresenter.countAnimationPresenter.countView?.isEnabled = enabled
        }
    }

    /**
     * Jobカウントリクエスト
     */
    fun executeSearch() {
        // Order matters: the seep view updates and the button is enabled first, then the keyword,
        // the exclude keyword and the network are checked in turn. Any failure shows an error on
        // tab 0, disables the button, shows a count of 0 and stops before a request is made.
        val ctx = commonActivity ?: return

        seepView.updateConditions(searchCondition, previousCondition)
        setSearchButtonEnabled(true)

        // フリーワード
        val keywordValidationResult = SearchConditionHelper.validateKeyword(searchCondition.keyword)
        if (keywordValidationResult !== SearchConditionHelper.KeywordValidationStatus.NONE) {
            val errorMessage = resources.getString(
                keywordValidationResult.keywordErrorRes
            )
            (eventCallback as OfferSearchTopFragment).setTabError(0, errorMessage)
            setSearchButtonEnabled(false)
            buttonPresenter.showJobCount(0)
            return
        }

        // 除外キーワード
        val excludeKeywordValidationResult = SearchConditionHelper.validateKeyword(searchCondition.excludeKeyword)
        if (excludeKeywordValidationResult !== SearchConditionHelper.KeywordValidationStatus.NONE) {
            val errorMessage = ctx.getString(
                excludeKeywordValidationResult.excludeKeywordErrorRes
            )
            (eventCallback as OfferSearchTopFragment).setTabError(0, errorMessage)
            setSearchButtonEnabled(false)
            buttonPresenter.showJobCount(0)
            return
        }

        (eventCallback as OfferSearchTopFragment).clearTabError(0)

        // ネットワーク状態
        if (!isNetworkConnected(ctx)) {
            val errorMessage = ctx.resources.getString(R.string.no_network)
            (eventCallback as OfferSearchTopFragment).setTabError(0, errorMessage)
            setSearchButtonEnabled(false)
            buttonPresenter.showJobCount(0)
            return
        }

        // consolidateConditions and the count request work on the result of copyMyself, not on
        // searchCondition itself.
        val condition = searchCondition.copyMyself()
        // Consolidation reshapes only the copy, so the views keep showing the user's raw
        // selections.
        SearchConditionHelper.consolidateConditions(ctx, condition)
        // The count animation starts before the fetch; the count listeners stop it when a count
        // arrives or is cleared.
        buttonPresenter.countAnimationPresenter.start()
        buttonPresenter.countPresenter.searchCondition = condition
        buttonPresenter.countPresenter.fetchJobCount(JobSearchButtonPresenterUpdate1(buttonPresenter))
    }

    /**
     * TopJobSearchFragmentのそれぞれの項目を選択したあと
     */
    inner class SearchConditionTopItemEvents : SearchConditionTopItemEventDelegate {
        /**
         * Items are disabled when there is no activity; otherwise the shared isClickable gate
         * decides.
         */
        override fun isItemEnabled(): Boolean {
                val currentActivity = commonActivity ?: return false
                return BaseFragmentActivity.isClickable()
            }

        /**
         * Clears one category. For "Other" that means employment, establishment, business types,
         * skills and the exclude keyword (also in the free word box), plus the no-experience flag
         * only when there is no separate inexperience toggle. The seep view is then updated and a
         * new count runs, without calling applyCondition.
         */
        override fun onItemCleared(type: SearchConditionTopItemType) {
            when (type) {
                SearchConditionTopItemType.AREA -> SearchConditionHelper.clearAreas(searchCondition)
                SearchConditionTopItemType.JOB_TYPE -> SearchConditionHelper.clearJobTypes(searchCondition)
                SearchConditionTopItemType.INCOME -> searchCondition.setIncomeList(null)
                SearchConditionTopItemType.KODAWARI -> searchCondition.setKodawariList(null)
                SearchConditionTopItemType.OTHER -> {
                    searchCondition.apply {
                        setEmploymentList(null)
                        setEstablishmentList(null)
                    }

                    SearchConditionHelper.clearBizTypes(searchCondition)
                    SearchConditionHelper.clearSkills(searchCondition)

                    // フリーワードの除外ワードをクリア
                    searchCondition.excludeKeyword = null
                    freeWordHelper?.presenter?.setExcludeKeyword2(null)

                    // 経験あり
                    if (!topItemPresenter.isInexperienceEnabled()) {
                        searchCondition.setNoExpFlag(false)
                    }
                }

                else -> {
                }
            }

            seepView.updateConditions(searchCondition, previousCondition)

            executeSearch()
        }

        /**
         * Any selection first hides the keyboard, leaves history delete mode, and drops the
         * pending history selection and its dialog.
         */
        override fun onItemSelected(type: SearchConditionTopItemType) {
            val ctx = applicationContext ?: return
            freeWordHelper?.presenter?.hideKeyboard()
            historyPresenter.exitDeleteMode(false)
            selectedHistory = null
            dialog?.also {
                it.dismiss()
                dialog = null
            }
            when (type) {
                SearchConditionTopItemType.INEXPERIENCE -> {
                    trackAction("at_inexperienced")

                    // 経験なしフラグを反転
                    searchCondition.noExpFlag = !topItemPresenter.holder.inexperienceCheck.isSelected()
                    applyCondition(false)
                    executeSearch()
                }

                SearchConditionTopItemType.AREA -> {
                    trackAction("at_location")

                    // Area, job type, income and kodawari all open in the parent's refine screen
                    // with the live condition and whether a count is currently animating.
                    val fragment = eventCallback as OfferSearchTopFragment
                    fragment.showRefineFragment(
                        RefineType.LArea,
                        searchCondition,
                        buttonPresenter.countAnimationPresenter.running
                    )
                }

                SearchConditionTopItemType.JOB_TYPE -> {
                    trackAction("at_occupation")

                    val fragment = eventCallback as OfferSearchTopFragment
                    fragment.showRefineFragment(
                        RefineType.LJobType,
                        searchCondition,
                        buttonPresenter.countAnimationPresenter.running
                    )
                }

                SearchConditionTopItemType.INCOME -> {
                    trackAction("at_income")

                    val fragment = eventCallback as OfferSearchTopFragment
                    fragment.showRefineFragment(
                        RefineType.Income,
                        searchCondition,
                        buttonPresenter.countAnimationPresenter.running
                    )
                }

                SearchConditionTopItemType.KODAWARI -> {
                    trackAction("at_preference")

                    // The kodawari screen opens on the full preference list when that list is
                    // enabled, and on the plain kodawari screen otherwise.
                    val firstRefine: RefineType =
                        if (ctx.isPreferenceListEnabled()) RefineType.AllKodawari
                        else RefineType.Kodawari

                    val fragment = eventCallback as OfferSearchTopFragment
                    fragment.showRefineFragment(
                        firstRefine,
                        searchCondition,
                        buttonPresenter.countAnimationPresenter.running
                    )
                }

                // 「その他」
                SearchConditionTopItemType.OTHER -> {
                    // "Other" builds a RefineFragment here instead of going through
                    // showRefineFragment. show_noexp is true only when the top row has no
                    // inexperience toggle.
                    trackAction("at_other")

                    val showNoExp: Boolean = !topItemPresenter.isInexperienceEnabled()
                    val fragment = eventCallback as OfferSearchTopFragment
                    // The parent's norenBar is dismissed before the refine screen slides in.
                    fragment.norenBar.dismiss(true)
                    val bundle = Bundle()
                    val refineFragment: Fragment = RefineFragment()
                    bundle.putSerializable("first_refine", RefineType.Other)
                    bundle.putParcelable("search_condition", searchCondition)
                    bundle.putSerializable("show_noexp", showNoExp)
                    refineFragment.arguments = bundle
                    // The transaction goes onto the back stack of the parent's child manager, the
                    // same manager this fragment is attached to, so onGlobalLayout sees a back
                    // stack entry and disables free word input until it is popped.
                    val transaction = fragment.childFragmentManager.beginTransaction()
                    // The slide-in runs on enter and the slide-out on pop exit; the other two
                    // transitions have no animation.
                    transaction.setCustomAnimations(R.anim.open_enter_anim_slide, 0, 0, R.anim.close_exit_anim_slide)
                    transaction.add(R.id.refine_condition_full_screen_container, refineFragment, "refine_fragment")
                    transaction.addToBackStack(null)
                    transaction.commit()
                }

                else -> {
                }
            }
        }

        override fun getSearchCondition(): SearchCondition = searchCondition

        override fun getActivity(): Activity? = commonActivity
    }

    inner class JobSearchButtonEvents : JobSearchButtonEventDelegate {

        /**
         * A successful count clears the tab 0 error and is handed to the activity host.
         */
        override fun onJobCountUpdated(count: Int) {
            (eventCallback as OfferSearchTopFragment).clearTabError(0)
            searchCountHost.setCount(count)
        }

        /**
         * Shows the message held by the job list parser when it has one, otherwise a generic API
         * error. In both cases the button is disabled and the host count is reset.
         */
        override fun onApiError(errorCode: WebApiTask.ErrorCode, responseMetaError: Error?) {
            val ctx = commonActivity ?: return
            if (TextUtils.isEmpty(SearchedJobListParser.ErrorMessageHolder.INSTANCE.message)) {
                val errorMessage = ctx.getString(R.string.api_error2)
                (eventCallback as OfferSearchTopFragment).setTabError(0, errorMessage)
            } else {
                val errorMessage = SearchedJobListParser.ErrorMessageHolder.INSTANCE.message
                (eventCallback as OfferSearchTopFragment).setTabError(0, errorMessage)
            }

            setSearchButtonEnabled(false)
            searchCountHost.reset()
        }

        override fun getHostActivity(): CommonFragmentActivity? = commonActivity

        /**
         * The preference event is tracked only when the condition has at least one kodawari entry.
         * The log records previousCondition's code key alongside a kodawari summary of the live
         * condition.
         */
        override fun onSearchStarted() {
            searchCondition?.let {
                if (!it.getKodawariList().isEmpty()) {
                    Repro.track("SelectPreference")
                }
            }

            Bundle().apply {
                putString("action_name", "jobsearch_to_joblist")
                putString("searchConditionSeep", SearchConditionHelper.buildKodawariCodeKey(previousCondition))
                putString("search_condition_kodawari_code", SearchConditionHelper.getKodawariSummary(searchCondition))
                try {
                    SCEvents.SEARCH_TOP.searchConditionAction.track(commonActivity, this)
                } catch (e: Exception) {
                    // 計測の失敗は無視する
                }
            }

            (eventCallback as OfferSearchTopFragment).openSearchResultList(searchCondition)
        }
    }

    /**
     * Receives counts from the activity host: a new count stops the animation and shows the
     * number, and a clear stops the animation, disables the button and shows 0.
     */
    inner class UpdateJobCountByOthersEvents : OnSearchCountListener {
        override fun onCountChanged(count: Int) {
            buttonPresenter.countAnimationPresenter.stop()
            buttonPresenter.showJobCount(count)
        }

        override fun onCountCleared() {
            buttonPresenter.countAnimationPresenter.stop()

            setSearchButtonEnabled(false)
            buttonPresenter.showJobCount(0)
        }
    }

    companion object {
        const val NO_POSITION = 0
    }
}
