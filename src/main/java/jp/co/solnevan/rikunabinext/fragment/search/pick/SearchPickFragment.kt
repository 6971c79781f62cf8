/*
 * Runs a search-condition picker. It keeps the condition and the current picker screen in two view
 * models and turns each screen change into a change to the stack of child fragments. onCreate
 * builds the stack presenter, observes the condition scoped to this fragment and the screen scoped
 * to the activity, then pushes any condition passed in arguments. A screen that arrives before any
 * condition is parked in pendingScreen and applied once the condition is set. The pick presenter
 * and its view holder are created only in onViewCreated, and the two inner classes relay presenter
 * callbacks back to this fragment's state.
 */
package jp.co.solnevan.rikunabinext.fragment.search.pick

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchJobTypeUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.EmploymentFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.IncomeFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.KodawariFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.LargeAreaFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.LargeJobTypeFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.LargeKodawariFragmentFactory
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickStackEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickStackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickShowJobCountCallback
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickUpdateJobCountCallback
import jp.co.solnevan.rikunabinext.util.log.SCEvents.SEARCH_PICK.AT_RESULT
import jp.co.solnevan.rikunabinext.util.log.SCLog
import unnamed.SmallAreaFactory
import unnamed.SmallJobTypeFactory

/**
 * 条件ピッカーフラグメント
 */
class SearchPickFragment : Fragment() {

    /**
     * Holds at most one screen that reached applyScreen before condition was initialized; a later
     * screen overwrites an earlier one.
     */
    var pendingScreen: SearchPickScreen? = null

    /**
     * Set only by the condition observer; applyScreen checks isInitialized on it to decide whether
     * to defer a screen.
     */
    lateinit var condition: SearchCondition
    lateinit var stackPresenter: SearchPickStackPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    lateinit var screenPresenter: SearchPickScreenPresenter
    lateinit var pickPresenter: SearchPickPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before any observer is registered because applyScreen calls stackPresenter for
        // every screen it handles.
        stackPresenter = SearchPickStackPresenter(SearchPickStackEvents())

        // Scoped to this fragment, so the condition view model lives and dies with the picker
        // rather than the activity.
        conditionPresenter = ViewModelProvider(this).get(ConditionCallbackPresenter::class.java)
        conditionPresenter.observeCondition(this) { conditionDto ->
            condition = conditionDto

            // 条件変更&未表示の画面表示
            pendingScreen?.let {
                // applyScreen now passes its isInitialized check, so the parked screen is actually
                // shown instead of being parked again.
                applyScreen(it)
                pendingScreen = null
            }

            // 既に表示されている：fragment_search_pick画面の件数を更新
            if( pendingScreen == null ){
                pickPresenter.jobCountAnimationPresenter.start()
                pickPresenter.holder.countButton.isEnabled = false
                // The fetch reads searchCondition, so assigning it after fetchJobCount would count
                // jobs for the previous condition.
                pickPresenter.jobCountPresenter.searchCondition = conditionDto // ※conditionを先にset
                pickPresenter.jobCountPresenter.fetchJobCount( SearchPickUpdateJobCountCallback(pickPresenter) )
            }

        }
        val fragmentActivity = requireActivity()
        // Scoped to the activity, so any component using the activity's provider shares this
        // screen state, and Cancel and Finish reach it from here.
        screenPresenter = ViewModelProvider(fragmentActivity).get(SearchPickScreenPresenter::class.java)
        screenPresenter.observeScreen(fragmentActivity) { screenDto ->
            applyScreen(screenDto)
        }

        // argumentから取得
        val conditionDto: SearchCondition? = arguments?.getParcelable("searchCondition")
        // With no condition in arguments, every screen stays pending until some other caller
        // updates the condition.
        conditionDto?.let {
            conditionPresenter.updateCondition(it)
        }

    }

    /**
     * Sets the up button from the screen level, swaps the title, then maps the screen type to a
     * stack operation; a screen received before a condition exists is stored and skipped.
     */
    fun applyScreen(screenDto: SearchPickScreen) {
        // ::lateinitVar.isInitialized と同義
        if (!::condition.isInitialized) {
            // 条件が未設定なので表示を保留する
            pendingScreen = screenDto
            return
        }
        // 根っこかそれ以外で戻るボタンの表示非表示
        val level = screenDto.level
        // Level 0 leaves the up button unchanged, 1 hides it and any other value shows it; for
        // example, level 3 makes it VISIBLE.
        when(level){
            0 -> {
                // 表示を変更しない
            }
            1 -> {
                pickPresenter.setUpButtonVisibility(View.GONE)
            }
            else -> {
                pickPresenter.setUpButtonVisibility(View.VISIBLE)
            }
        }

        // タイトル切り替え
        (screenDto.titleResId ?: 0).let {
            // A null titleResId becomes 0, and 0 means keep the current title.
            if (it != 0) {
                val title = getString(it)
                // Text is reassigned only when it differs, so repeated screens with the same title
                // do not touch the view.
                if (!TextUtils.equals(title, pickPresenter.holder.title.text )) {
                    pickPresenter.holder.title.text = title
                }
            }
        }

        // 検索条件変更時の画面変換処理
        when (screenDto) {
            is SearchPickScreen.Employment -> {
                // Top-level screens replace the stack's content with a fixed tag and factory,
                // while middle levels delegate to showAreaStack or showJobTypeStack with the
                // level.
                stackPresenter.replaceStackFragment(
                    "PickEmployment",
                    EmploymentFragmentFactory
                )
            }
            is SearchPickScreen.Income -> {
                stackPresenter.replaceStackFragment(
                    "PickIncome",
                    IncomeFragmentFactory
                )
            }
            is SearchPickScreen.LargeArea -> {
                stackPresenter.replaceStackFragment(
                    "PickLargeArea",
                    LargeAreaFragmentFactory
                )
            }
            is SearchPickScreen.MiddleArea -> {
                stackPresenter.showAreaStack(screenDto.largeAreaCode, level)
            }
            is SearchPickScreen.SmallArea -> {
                val code = screenDto.middleAreaCode
                stackPresenter.fragmentManager?.apply {
                    // An empty child stack means the picker opened straight onto a small area. The
                    // code looks up the middle area to find its large area, rebuilds the parent
                    // stack, then adds the small-area page. If the activity, application or middle
                    // area is missing, nothing is shown.
                    if (fragments.isEmpty()) {
                        stackPresenter.fragment.activity?.application?.let { application ->
                            val provider = ViewModelProvider(
                                stackPresenter.fragment,
                                ViewModelProvider.AndroidViewModelFactory(application)
                            )
                            // The use case is taken from a view model store scoped to the stack
                            // presenter's fragment, through the default Android factory.
                            val useCase = provider[SearchAreaUseCase::class.java]
                            useCase.findMiddleArea(code)?.let { middleArea ->
                                val areaCode = middleArea.largeAreaCode
                                stackPresenter.showAreaStack(areaCode, level)
                                // Passes 0 as the factory's first value and 0 plus the slide
                                // animation as the last two arguments; a stack that is not empty
                                // passes 1 and the default animations.
                                stackPresenter.addStackFragment(
                                    "PickSmallArea",
                                    SmallAreaFactory(0, code),
                                    0,
                                    R.anim.close_exit_anim_slide
                                )
                                // Records the rebuilt depth as the base, which onBackPressed
                                // compares against the child fragment count.
                                stackPresenter.baseStackSize = level
                            }
                        }
                    } else {
                        stackPresenter.addStackFragment(
                            "PickSmallArea",
                            SmallAreaFactory(1, code)
                        )
                    }
                }
            }
            is SearchPickScreen.LargeJobType -> {
                stackPresenter.replaceStackFragment(
                    "PickLargeJob",
                    LargeJobTypeFragmentFactory
                )
            }
            is SearchPickScreen.MiddleJobType -> {
                stackPresenter.showJobTypeStack(screenDto.categoryCode, level)
            }
            is SearchPickScreen.SmallJobType -> {
                val code = screenDto.middleJobTypeCode
                stackPresenter.fragmentManager?.apply {
                    // Mirrors the small-area branch, using the job-type use case to find the large
                    // job type before rebuilding the stack.
                    if (fragments.isEmpty()) {
                        stackPresenter.fragment.activity?.application?.let { application ->
                            val provider = ViewModelProvider(
                                stackPresenter.fragment,
                                ViewModelProvider.AndroidViewModelFactory(application)
                            )
                            val useCase = provider[SearchJobTypeUseCase::class.java]
                            useCase.findMiddleJobType(code)?.let { middleJobType ->
                                val jobTypeCode = middleJobType.largeJobTypeCode
                                stackPresenter.showJobTypeStack(jobTypeCode, level)
                                stackPresenter.addStackFragment(
                                    "PickSmallJobType",
                                    SmallJobTypeFactory(0, code),
                                    0,
                                    R.anim.close_exit_anim_slide
                                )
                                stackPresenter.baseStackSize = level
                            }
                        }
                    } else {
                        stackPresenter.addStackFragment(
                            "PickSmallJobType",
                            SmallJobTypeFactory(1, code)
                        )
                    }
                }
            }
            is SearchPickScreen.LargeKodawari -> {
                stackPresenter.replaceStackFragment(
                    "PickLargeKodawari",
                    LargeKodawariFragmentFactory
                )
            }
            is SearchPickScreen.Kodawari -> {
                // Kodawari adds to the stack instead of replacing it, so each one deepens the
                // stack and back can return to the previous page.
                stackPresenter.addStackFragment(
                    "PickKodawari",
                    KodawariFragmentFactory(screenDto.kodawariCode)
                )
            }
            else -> {
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_pick, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pickPresenter exists only from here on, so the condition observer and applyScreen depend
        // on the view having been created.
        pickPresenter = SearchPickPresenter(SearchPickEvents())
        pickPresenter.jobCountPresenter.attachFragment(this)
        // Registering with the view lifecycle rather than the fragment's ties the presenter's
        // callbacks to this view instance.
        viewLifecycleOwner.lifecycle.addObserver(pickPresenter)
        // The holder must be assigned before the listeners below and before applyScreen reads
        // holder.title or countButton.
        pickPresenter.holder = pickPresenter.ViewHolder(view)

        pickPresenter.holder.upButton.setOnClickListener{ pickPresenter.onUpButtonClick(it)}
        pickPresenter.holder.closeButton.setOnClickListener{pickPresenter.onCloseButtonClick(it)}
        pickPresenter.holder.countButton.setOnClickListener{pickPresenter.onCountButtonClick(it)}

        // fragment_search_pickが読み込まれたらボタン表示アニメーション処理
        pickPresenter.jobCountAnimationPresenter.setup(view, SearchPickShowJobCountCallback(pickPresenter))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val EMPTY_VALUE = 0
    }

    inner class SearchPickEvents : SearchPickEventDelegate {
        override fun isSelectionValid(): Boolean {
            // Taps are allowed only when the host is a SearchPickActivity whose isTapAllowed is
            // true; any other host yields false.
            return (activity as? SearchPickActivity)?.isTapAllowed ?: false
        }

        override fun onBackPressed() {
            stackPresenter.fragmentManager?.let {
                // When the child count equals the base size, the base is lowered by one before
                // popping. For example, base 3 with 3 fragments becomes base 2, then
                // popStackIfDeep runs.
                if (stackPresenter.baseStackSize == it.fragments.size) {
                    stackPresenter.baseStackSize = stackPresenter.baseStackSize - 1
                }
                stackPresenter.popStackIfDeep()
            }
        }

        override fun onCancel() {
            // Sends Cancel through the activity-scoped screen view model instead of closing
            // anything here.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }

        override fun onFinish() {
            // Does nothing while the condition LiveData has no value. Otherwise it logs one result
            // event chosen by the current screen type and then emits Finish; None and any unlisted
            // screen log nothing.
            conditionPresenter.conditionLiveData.value?.let { lastCondition ->
                val screenDto = screenPresenter.screenLiveData.value ?: SearchPickScreen.None
                // いずれかのEventを選択
                when {
                    (screenDto is SearchPickScreen.Employment) -> SCLog.i(
                        context,
                        AT_RESULT.employmentResult
                    )
                    (screenDto is SearchPickScreen.LargeArea
                            || screenDto is SearchPickScreen.MiddleArea
                            || screenDto is SearchPickScreen.SmallArea)
                    -> SCLog.i(context, AT_RESULT.locationResult)
                    (screenDto is SearchPickScreen.Income) -> SCLog.i(context, AT_RESULT.incomeResult)
                    (screenDto is SearchPickScreen.Kodawari
                            || screenDto is SearchPickScreen.LargeKodawari)
                    -> {
                        // The kodawari summary is built from the condition field, not from
                        // lastCondition read above.
                        val bundle = Bundle()
                        bundle.putString(
                            "search_condition_kodawari_code",
                            SearchConditionHelper.getKodawariSummary(condition)
                        )
                        val tracker = AT_RESULT.preferenceResult
                        // Any tracking exception is swallowed, so the Finish screen below is still
                        // emitted.
                        try {
                            tracker.track(requireContext(), bundle)
                        } catch (e: Exception) {
                            // 計測の失敗は無視する
                        }
                    }
                    (screenDto is SearchPickScreen.LargeJobType
                            || screenDto is SearchPickScreen.MiddleJobType
                            || screenDto is SearchPickScreen.SmallJobType)
                    -> SCLog.i(context, AT_RESULT.occupationResult)
                }
                // Finish carries the condition read from the LiveData value at the moment of the
                // call.
                screenPresenter.updateScreen(SearchPickScreen.Finish(lastCondition))
            }
        }
    }

    /**
     * Supplies this fragment and its childFragmentManager to the stack presenter, so every picker
     * page is a child fragment of this one.
     */
    inner class SearchPickStackEvents : SearchPickStackEventDelegate {

        override fun getFragment(): Fragment = this@SearchPickFragment
        override fun getFragmentManager(): FragmentManager = childFragmentManager

        /**
         * Shows the up button only when more than one page is stacked; for example, 1 gives GONE
         * and 2 gives VISIBLE. This can override the level-based choice made in applyScreen.
         */
        override fun showPage(stackSize: Int) {
            if( stackSize > 1){
                pickPresenter.setUpButtonVisibility(View.VISIBLE)
            } else {
                pickPresenter.setUpButtonVisibility(View.GONE)
            }
        }

    }

}
