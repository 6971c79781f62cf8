/*
 * Decides whether to show a job-recommendation dialog to a logged-in member on the home screen,
 * loads its content, and routes the dialog's results to job detail, entry form or search screens.
 * run2 runs the display checks, stores the current date in shownDate, then requestCommunication
 * picks a load type from the A/B test strategy and the stored display history. The use case's
 * status observer then shows the dialog and records the display, or on Empty records a step and
 * requests the next load type. Dialog results arrive through an activity-scoped presenter.
 * registerFragment must run before run2 because it sets the lateinit presenter and useCase.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import java.util.Date
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternA
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternB
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondPatternZ
import jp.co.solnevan.rikunabinext.abtest.strategy.UnemploymentCommunicationSecondStrategy
import jp.co.solnevan.rikunabinext.activity.search.OfferSearchTopActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongListPreferenceAccessor
import jp.co.solnevan.rikunabinext.domain.usecase.UnemploymentCommunicationUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.fragment.home.UnemploymentCommunicationData
import jp.co.solnevan.rikunabinext.fragment.home.UnemploymentCommunicationDialogFragment
import jp.co.solnevan.rikunabinext.fragment.home.UnemploymentCommunicationType
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormSwitchPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.UnemploymentCommunicationCallbackType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.isDateRemoved
import jp.co.solnevan.rikunabinext.util.isRemoveDateWithinMonth
import jp.co.solnevan.rikunabinext.util.isUpdatingJobsTime
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import org.parceler.Parcels
import calvizo.sds.R2AbtestHandler

/**
 * UnemploymentCommunicationダイアログを表示するためのタスクチェーン
 */
class UnemploymentCommunicationTaskChain : TaskChain(), LifecycleObserver {

    /**
     * Cleared in onStop; both observers go through this field, so after that they stop opening
     * screens or reading a context.
     */
    var homeFragment: HomeFragment? = null
    /**
     * Obtained from the activity's ViewModelProvider in registerFragment, so it outlives the
     * dialog fragment that reports results.
     */
    lateinit var dialogCallbackPresenter: UnemploymentCommunicationCallbackPresenter
    lateinit var useCase: UnemploymentCommunicationUseCase
    /**
     * Date captured in run2 that recordDisplayTime appends to history; while null, nothing is
     * recorded.
     */
    var shownDate: Date? = null
    /**
     * Non-null while a dialog is shown; showDialog ignores new requests until dismissDialog clears
     * it.
     */
    var dialogFragment: DialogFragment? = null

    /**
     * Each failed check finishes the chain without loading anything; a load is requested only when
     * every check passes.
     */
    override fun run2() {
        // 表示の前提条件を判定する
        val context = homeFragment?.getApplicationContext() ?: return complete()
        // Read once so every date check and the recorded history use the same instant.
        val date = AbTestUtil.SearchResultHopeRegister.getNow()
        val sharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val ignoreOtherOverlay = BooleanPreferenceAccessor(PreferenceKey.Home.IgnoreOtherOverlay, sharedPreferences, false)
        val ucDialogShown = BooleanPreferenceAccessor(PreferenceKey.Home.UcDialogShown, sharedPreferences, false)
        // 非ログインの場合は表示しない
        if (!MastersUtil.isMemberLoggedIn(context)) {
            return complete()
        }
        // 他のオーバーレイを待機しない場合は、同様の他の表示がなされたあとの場合は表示しない
        if (!ignoreOtherOverlay.getValue() && ApplicationSessionManager.isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY)) {
            return complete()
        }
        // 表示済みの場合は表示しない
        if (ucDialogShown.getValue()) {
            return complete()
        }
        // Each of these three date helpers gates display on the captured date; any failing result
        // ends the chain.
        if (!isUpdatingJobsTime(date)) {
            return complete()
        }
        if (!isRemoveDateWithinMonth(context, date)) {
            return complete()
        }
        if (isDateRemoved(context, date)) {
            return complete()
        }
        // Set before requesting so the status observer can record this same date.
        shownDate = date
        requestCommunication(context)
    }

    /**
     * Cancels any pending load and drops references, so a late use case status returns early on
     * the null fragment.
     */
    override fun onStop() {
        useCase.cancelLoad()
        homeFragment = null
        shownDate = null
    }

    /**
     * Precondition: fragment must be a non-null HomeFragment, otherwise the cast or the !! throws.
     */
    fun registerFragment(fragment: CommonFragment?): TaskChain {
        // フラグメントの参照
        val homeFragment = (fragment as HomeFragment?)!!
        this.homeFragment = homeFragment
        // ライフサイクルコントロール
        homeFragment.viewLifecycleOwner.lifecycle.addObserver(this)
        // ダイアログコールバックの受け取り
        val activity = homeFragment.myActivity
        dialogCallbackPresenter = ViewModelProvider(activity)
            .get(UnemploymentCommunicationCallbackPresenter::class.java)
        dialogCallbackPresenter.observe(activity) {
            // Resetting to None consumes the event, so a value delivered again is not handled
            // twice; the None emission falls into the else branch and only calls dismissDialog,
            // which then does nothing.
            if (it != UnemploymentCommunicationCallbackType.None) {
                dialogCallbackPresenter.callbackType.value = UnemploymentCommunicationCallbackType.None
            }
            dismissDialog()
            when (it) {
                is UnemploymentCommunicationCallbackType.JobDetail -> {
                    this.homeFragment?.myActivity?.addFragment(DetailFragment.newInstance(it.jobEntry, "ap_000", true), true, true)
                    // Each navigation result opens its screen and then ends the chain with
                    // cancel2.
                    cancel2()
                }
                is UnemploymentCommunicationCallbackType.EntryForm -> {
                    // When jobEntry is null no form opens, but the chain is still cancelled.
                    this.homeFragment?.let { home -> it.jobEntry?.let { entry -> EntryFormSwitchPresenter.openEntryForm(home, true, entry, "ap_000", 0) } }
                    cancel2()
                }
                is UnemploymentCommunicationCallbackType.SearchResultList -> {
                    val activity = this.homeFragment?.myActivity
                    if (activity != null) {
                        val context = this.homeFragment?.getApplicationContext()
                        if (context != null) {
                            // Opens search on the new-arrivals tab with the dialog's condition and
                            // keeps the search out of history; the LPO test case adds two more
                            // flags.
                            activity.startActivity(Intent(activity, OfferSearchTopActivity::class.java).apply {
                                putExtra("searchCondition", it.searchCondition)
                                putExtra("isNListFirst@OfferSearchTopActivity", true)
                                putExtra("INIT_SELECTED_TAB", SearchResultListHelper.Sort.NEW)
                                putExtra("DO_NOT_SAVE_TO_HISTORY", true)
                                if (AbTestUtil.InterestedJobList.isLpoSearch(context)) {
                                    putExtra("hope_setting_header", true);
                                    putExtra("isEnableHopeRegisterAb@SearchResultListFragment", false);
                                }
                            })
                        }
                    }
                    cancel2()
                }
                else -> {}
            }
        }
        // データロード結果の受け取り
        useCase = ViewModelProvider(homeFragment, ViewModelProvider.AndroidViewModelFactory(homeFragment.requireActivity().application))
            .get(UnemploymentCommunicationUseCase::class.java)
        useCase.observe(homeFragment.viewLifecycleOwner) {
            val context = this.homeFragment?.getApplicationContext() ?: return@observe
            if (it != UnemploymentCommunicationUseCase.Status.None) {
                useCase.status.value = UnemploymentCommunicationUseCase.Status.None
            }
            // If the fragment's parent check fails, every status simply completes the chain
            // without showing anything.
            if (this.homeFragment?.isParentSameType() != true) {
                complete()
            } else when (it) {
                is UnemploymentCommunicationUseCase.Status.Empty -> {
                    // 0件の場合は次の表示ルートをリクエスト
                    recordDisplayTime(context)
                    // Worked steps: with empty history the urgent list loads; an Empty result
                    // appends a date (size 1) and loads the interview list; another Empty makes
                    // size 2 and the chain completes.
                    requestCommunication(context)
                }
                is UnemploymentCommunicationUseCase.Status.VisibleInterviewOnlyOnceJobList -> {
                    // 面接1回のみの求人を出す
                    showDialog(
                        if (it.visible) UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE_WITH_WISH_AREA
                        else UnemploymentCommunicationType.INTERVIEW_ONLY_ONCE,
                        it.jobs,
                        it.ucCondition,
                    )
                    recordDisplayTime(context)
                    // Called only after a dialog is actually shown, never on Empty.
                    AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)
                }
                is UnemploymentCommunicationUseCase.Status.VisibleUrgentRecruitmentJobList -> {
                    // 急募の求人を出す
                    showDialog(
                        if (it.visible) UnemploymentCommunicationType.URGENT_RECRUITMENT_WITH_WISH_AREA
                        else UnemploymentCommunicationType.URGENT_RECRUITMENT,
                        it.jobs,
                        it.ucCondition,
                    )
                    recordDisplayTime(context)
                    AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)
                }
                is UnemploymentCommunicationUseCase.Status.Gone -> complete()
                else -> {}
            }
        }
        return this
    }

    /**
     * At most one dialog at a time; returns silently if one is held or the activity is gone. The
     * data is wrapped with Parceler under the key the dialog fragment reads.
     */
    fun showDialog(type: UnemploymentCommunicationType, jobs: List<CommonNListJobEntry>, condition: SearchCondition) {
        if (dialogFragment != null) return
        val activity = homeFragment?.myActivity ?: return
        val data = UnemploymentCommunicationData(type, jobs, condition)
        val fragment = UnemploymentCommunicationDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("data@UcDialogFragment", Parcels.wrap(data)) }
        }
        dialogFragment = fragment
        activity.showDialogFragment(fragment, "UnemploymentCommunicationDialogFragment")
    }

    // 表示履歴に応じて次の表示内容を読み込む
    fun requestCommunication(context: Context) {
        val sharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val ucDialogLastDates = LongListPreferenceAccessor(PreferenceKey.Home.UcDialogLastDates, sharedPreferences)
        // History holds display timestamps in millis; only the first entry is compared with today.
        val history = ucDialogLastDates.getValues().toMutableList()
        if (history.isNotEmpty()) {
            // A result of -1 clears history, marks the dialog as shown and ends; 1 or more clears
            // history so the sequence restarts from the urgent list; 0 keeps it, so a same-day
            // call continues to the next step.
            when (AbTestUtil.SearchResultHopeRegister.getDaysSince(Date(history.first()))) {
                -1 -> {
                    ucDialogLastDates.setValues(emptyList())
                    sharedPreferences.edit().putBoolean(PreferenceKey.Home.UcDialogShown.key, true).apply()
                    return complete()
                }
                in 1..Int.MAX_VALUE -> {
                    ucDialogLastDates.setValues(emptyList())
                    history.clear()
                }
            }
        }

        // Mapping: "B" gives pattern B, any other non-empty value that differs from the default
        // literal gives A, and an empty value or the default gives Z.
        val testcase = R2AbtestHandler.getTestcase(context, "UNEMPLOYMENT_COMMUNICATION_2")
        var pattern = "\u306c\u308b\u307d"
        if (!TextUtils.equals(testcase, "\u306c\u308b\u307d") && !TextUtils.isEmpty(testcase)) {
            pattern = if (testcase == "B") "B" else "A"
        }
        val strategy: UnemploymentCommunicationSecondStrategy = when (pattern) {
            "A" -> UnemploymentCommunicationSecondPatternA()
            "B" -> UnemploymentCommunicationSecondPatternB()
            else -> UnemploymentCommunicationSecondPatternZ()
        }
        // Two-step sequence: no entries loads the strategy's urgent type, one entry its interview
        // type, two or more ends the chain.
        when (history.size) {
            0 -> useCase.load(strategy.urgentLoadType)
            1 -> useCase.load(strategy.interviewLoadType)
            else -> complete()
        }
    }

    /**
     * Fires on the view lifecycle registered in registerFragment; closes the dialog and cancels
     * the chain on every pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        dismissDialog()
        cancel2()
    }

    /**
     * Appends shownDate's epoch millis to history and sets UcDialogShown, which makes a later run2
     * stop at its already-shown check; does nothing once onStop has nulled shownDate.
     */
    fun recordDisplayTime(context: Context) {
        val date = shownDate ?: return
        val sharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val ucDialogLastDates = LongListPreferenceAccessor(PreferenceKey.Home.UcDialogLastDates, sharedPreferences)
        ucDialogLastDates.setValues(ucDialogLastDates.getValues().toMutableList().also { it.add(date.time) })
        sharedPreferences.edit().putBoolean(PreferenceKey.Home.UcDialogShown.key, true).apply()
    }

    /**
     * Called from every dialog callback and on pause; since the field is cleared, a repeated call
     * does nothing.
     */
    fun dismissDialog() {
        dialogFragment?.dismiss()
        dialogFragment = null
    }
}
