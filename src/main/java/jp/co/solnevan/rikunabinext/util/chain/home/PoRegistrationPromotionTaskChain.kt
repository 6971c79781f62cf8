/*
 * Decides, each time the task chain runs on the home screen, whether to show the PO registration
 * promotion dialog, and passes the dialog's button results back into the chain. registerFragment
 * must be called first. It binds the HomeFragment and observes that fragment's view lifecycle, so
 * a pause dismisses the dialog and cancels the task. It also subscribes to the shared callback
 * presenter. run2 waits until sessionAllowed is decided, then picks an A/B strategy and checks
 * login, session and a seven-day interval. If all pass, it shows the dialog once and stores the
 * time it was shown. The chain completes when the dialog is not shown or when a Dismiss callback
 * arrives.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider

import java.util.Date

import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternA
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternB
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionPatternZ
import jp.co.solnevan.rikunabinext.abtest.strategy.PoRegistrationPromotionStrategy
import jp.co.solnevan.rikunabinext.activity.ScoutResumeRegisterWebViewActivity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.fragment.home.PoRegistrationPromotionDialogFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionCallbackType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext

import calvizo.sds.R2AbtestHandler

/**
 * 求人検索ホーム画面のPO促進ダイアログを管理します。
 */
class PoRegistrationPromotionTaskChain : TaskChain(), LifecycleObserver {

    /**
     * Assigned in registerFragment; reading it before that call throws, because the property is
     * lateinit.
     */
    lateinit var dialogCallbackPresenter: PoRegistrationPromotionCallbackPresenter
    /** ホーム画面コンテナのFragment */
    var fragment: HomeFragment? = null
    /** 表示しているダイアログ */
    var dialogFragment: DialogFragment? = null

    /** セッション条件を満たしているかどうか。これがnullの時はまだ判定されていません */
    var sessionAllowed: Boolean? = null

    override fun run2() {
        // While sessionAllowed is still null, run2 returns without completing, so the chain stays
        // pending and has to be run again once the value is set.
        val sessionAllowed = this.sessionAllowed ?: return
        val context = fragment?.getApplicationContext() ?: run {
            complete()
            return
        }

        // Completing here lets the chain move on without showing this dialog on top of another
        // home overlay.
        if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY)) {
            // ホーム画面のオーバーレイ系が表示されているので、本処理は無効。
            complete()
            return
        }

        // A/Bテストの種別
        val testcase = R2AbtestHandler.getTestcase(
            context,
            "PO_PROMOTE_DIALOG"
        )
        // A null or empty test case, or the one literal value checked first, selects pattern Z;
        // "B" selects pattern B; every other value falls through to pattern A.
        val strategy: PoRegistrationPromotionStrategy = when {
            TextUtils.equals(testcase, "ぬるぽ") -> PoRegistrationPromotionPatternZ()
            testcase.isNullOrEmpty() -> PoRegistrationPromotionPatternZ()
            else -> {
                when (testcase) {
                    "B" -> PoRegistrationPromotionPatternB()
                    else -> PoRegistrationPromotionPatternA() // どれにも当てはまらないものはすべて A と同等
                }
            }
        }

        // A strategy with promotion disabled ends the task at once, before any login or date
        // check.
        if (!strategy.isPromotionEnabled) {
            complete()
            return
        }

        // PO促進ダイアログを表示する際の表示条件を確認
        val isShowDialog = run {
            // ログイン状態であること。
            if (!MastersUtil.isMemberLoggedIn(context)) {
                return@run false
            }
            // セッション条件化であること。
            if (!sessionAllowed) {
                return@run false
            }
            // 直近でPO促進ダイアログを表示していないこと。
            val preferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
            // Zero is the default and means no show time has been stored, so the interval check
            // below is skipped and a first display is allowed.
            val lastDate = DateLongPreferenceAccessor(PreferenceKey.Home.PrpDialogLastDate, preferences, 0L)
            if (!lastDate.isDefault()) {
                val days = AbTestUtil.SearchResultHopeRegister.getDaysSince(lastDate.getDate())
                // Suppresses the dialog until seven days have passed since it was last shown; for
                // example 3 days gives false, while 7 or more lets it through.
                if (days <= 0 || 7 > days) {
                    return@run false
                }
            }
            true
        }

        if (!isShowDialog) {
            complete()
        } else {
            // 表示されているダイアログがない場合に生成を行う
            if (dialogFragment == null) {
                fragment?.myActivity?.let { activity ->
                    val dialog = PoRegistrationPromotionDialogFragment()
                    // Back presses and outside taps cannot close the dialog, so it closes only
                    // through a presenter callback or a pause.
                    dialog.isCancelable = false
                    dialogFragment = dialog
                    activity.showDialogFragment(dialog, "PoRegistrationPromotionDialogFragment")
                    activity.applicationContext?.let { applicationContext ->
                        val preferences = applicationContext.getSharedPreferences("home", Context.MODE_PRIVATE)
                        // Stores the current time so the seven-day check above counts from this
                        // display.
                        preferences.edit().putLong(PreferenceKey.Home.PrpDialogLastDate.key, Date().time).apply()
                        AbTestUtil.SearchResultHopeRegister.initHomePreferences(applicationContext)
                    }
                }
            }
        }
    }

    /**
     * ダイアログを消します。
     */
    fun dismissDialog() {
        dialogFragment?.dismiss()
        // Clearing the reference lets a later run2 create a fresh dialog.
        dialogFragment = null
    }

    /**
     * Fragmentの紐づけ処理
     */
    fun registerFragment(fragment: CommonFragment?): TaskChain {
        // Throws if the argument is null or is not a HomeFragment.
        val homeFragment = (fragment as HomeFragment?)!!
        this.fragment = homeFragment
        // The observer is tied to the view lifecycle, so ON_PAUSE of the fragment's view calls
        // onPauseFragment.
        homeFragment.viewLifecycleOwner.lifecycle.apply {
            addObserver(this@PoRegistrationPromotionTaskChain)
        }

        val activity = homeFragment.myActivity
        // The presenter is scoped to the activity, so every caller that uses the same activity
        // gets the same instance and callback value.
        dialogCallbackPresenter =
            ViewModelProvider(activity).get(PoRegistrationPromotionCallbackPresenter::class.java)

        with(dialogCallbackPresenter) {
            observe(activity) { callbackType ->
                if (callbackType != PoRegistrationPromotionCallbackType.None) {
                    // Resetting to None consumes the event, so a redelivered value does not run
                    // the action twice; the None that this emits is ignored by the check below.
                    dialogCallbackPresenter.callbackType.value = PoRegistrationPromotionCallbackType.None
                }
                if (callbackType == PoRegistrationPromotionCallbackType.None) {
                    // 処理なし
                    return@observe
                }
                when (callbackType) {
                    PoRegistrationPromotionCallbackType.Dismiss -> {
                        dismissDialog()
                        // The chain completes only on Dismiss; the registration branch leaves the
                        // task open.
                        this@PoRegistrationPromotionTaskChain.complete()
                    }
                    PoRegistrationPromotionCallbackType.StartPoRegistration -> {
                        this@PoRegistrationPromotionTaskChain.fragment?.myActivity?.let { baseActivity ->
                            val intent = Intent(baseActivity, ScoutResumeRegisterWebViewActivity::class.java)
                            // Launches the registration web view for a result, keeping the dialog
                            // and the chain as they are.
                            baseActivity.startActivityForResult(intent, 53)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        return this
    }

    /**
     * 一時停止時にダイアログを消してタスクを中断します。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        dismissDialog()
        // After a pause the task is cancelled, not completed.
        cancel2()
    }
}
