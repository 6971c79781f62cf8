/*
 * Decides whether to show the quarovex tab manual on the home screen and ends the step in every
 * case. attachFragment stores the home fragment's activity and registers this object as that
 * fragment's lifecycle observer, so it should be called before run2. run2 checks its conditions in
 * a fixed order: not already shown, an activity present, a day passed since setup, the stored flag
 * unset and no home overlay session action queued. Only when every check passes does it show the
 * layout, log the event and set the flag. tryDismiss and the pause callback close the layout only
 * when it holds the quarovex anchor, and onStop drops the stored references.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceRepository
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongLambdaDefaultPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongListPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.view.manual.ManualLayout
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import kotlin.math.abs

/**
 * Step that shows the quarovex tab manual on the home screen at most once. It observes the home
 * fragment's lifecycle so the manual is dismissed on pause.
 */
class HomeQuarovexManualTaskChain : TaskChain(), LifecycleObserver {

    /**
     * When true, run2 completes at once and tryDismiss returns false without looking up any
     * layout.
     */
    var alreadyShown: Boolean = false

    /**
     * Set by attachFragment while still null and cleared by onStop; while it is null, run2
     * completes without showing and findAnchorLayout returns null.
     */
    var activity: Activity? = null
    /**
     * Layout that run2 shows; run2 clears it after reaching the show branch, whether or not a
     * layout was present.
     */
    var manualLayout: ManualLayout? = null

    override fun run2() {
        if (alreadyShown) {
            complete()
            return
        }

        val activity = this.activity
        if (activity == null) {
            complete()
            return
        }

        val context = activity.applicationContext

        val preferenceRepository = PreferenceRepository.Setup(context)

        // ホーム画面用プリファレンスのアクセサを生成
        val sharedPreferences = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        // Each call binds one home key to the same private "home" preferences with its default
        // value; only the quarovex manual accessor is kept, for the read and write below.
        GsonPreferenceAccessor(PreferenceKey.Home.AldeRaRecentEntity, sharedPreferences, AldeRaRecentEntity())
        BooleanPreferenceAccessor(PreferenceKey.Home.AlreadySchedulePushDialogShown, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Home.SchedulePromotion, sharedPreferences, false)
        val quarovexTabManual = BooleanPreferenceAccessor(PreferenceKey.Home.QuarovexTabManual, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Home.GalvaNixTarget, sharedPreferences, false)
        LongLambdaDefaultPreferenceAccessor(PreferenceKey.Home.GalvaNixRecentTime, sharedPreferences) {
            AbTestUtil.SearchResultHopeRegister.getNow().time
        }
        IntPreferenceAccessor(PreferenceKey.Home.GalvaNixShowCounts, sharedPreferences, 0)
        DateLongPreferenceAccessor(PreferenceKey.Home.GalvaNixDialog, sharedPreferences, 0L)
        DateLongPreferenceAccessor(PreferenceKey.Home.HomeListDialog, sharedPreferences, 0L)
        BooleanPreferenceAccessor(PreferenceKey.Home.MediationTutorialDialog, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Home.IgnoreOtherOverlay, sharedPreferences, false)
        BooleanPreferenceAccessor(PreferenceKey.Home.UcDialogShown, sharedPreferences, false)
        LongListPreferenceAccessor(PreferenceKey.Home.UcDialogLastDates, sharedPreferences)
        DateLongPreferenceAccessor(PreferenceKey.Home.PrpDialogLastDate, sharedPreferences, 0L)

        // セットアップ完了日
        val setupCompleteDateValue = preferenceRepository.setUpCompleteDate.getDate().time
        val now = AbTestUtil.SearchResultHopeRegister.getNow().time
        // abs keeps the gap positive even when now is earlier than the setup date; for example, a
        // setup date 1,000 ms after now gives 1,000, which is still under a day, so nothing is
        // shown.
        val elapsedTimeSinceSetup = abs(now - setupCompleteDateValue)

        // Branches are tried top to bottom and the first match wins; only the else branch can show
        // anything.
        when {
            // 1日（ミリ秒）
            elapsedTimeSinceSetup < 86400000L -> {
                // セットアップから1日経っていない場合は表示しない
                complete()
                return
            }
            quarovexTabManual.getValue() -> {
                // 一度表示したことがあるので表示しない
                complete()
                return
            }
            ApplicationSessionManager.isSessionActionRegistered(SessionAction.SHOW_HOME_SCREEN_OVERLAY) -> {
                // ホーム画面のオーバーレイ表示が予定されている場合は表示しない
                complete()
                return
            }
            else -> {
                // With no layout, nothing is shown and the stored flag stays false.
                manualLayout?.let {
                    it.show()
                    SCLog.i(activity, SCEvents.HOME.quarovexDialog)
                    AbTestUtil.SearchResultHopeRegister.initHomePreferences(context)
                    // Written after showing, so later runs stop at the quarovexTabManual branch.
                    quarovexTabManual.setValue(true)
                }
                manualLayout = null
            }
        }
    }

    /**
     * After this, run2 and findAnchorLayout see no activity until attachFragment sets one again.
     */
    override fun onStop() {
        activity = null
        manualLayout = null
    }

    /**
     * Returns the layout only if it contains the quarovex anchor, so other manuals are never
     * dismissed here.
     */
    fun findAnchorLayout(): ManualLayout? {
        val layout: ManualLayout? = activity?.let { activity: Activity ->
            ManualLayout.findManualLayout(activity)
        }

        return when (layout?.findViewById<View>(R.id.manual_home_quarovex_anchor)) {
            null -> {
                // アンカーがなければnullを返す
                null
            }
            else -> {
                layout
            }
        }
    }

    /**
     * The cast means a fragment of another type throws ClassCastException; a null fragment or an
     * activity already set leaves state unchanged, and the same chain is returned either way.
     */
    fun attachFragment(fragment: CommonFragment?): TaskChain {
        val homeFragment = fragment as HomeFragment?
        if (homeFragment != null && activity == null) {
            activity = homeFragment.baseActivity
            homeFragment.lifecycle.addObserver(this)
        }
        return this
    }

    /**
     * Returns true only when the step is RUNNING, not marked shown, and an anchored layout was
     * found and dismissed, in which case the step is also cancelled.
     */
    fun tryDismiss(): Boolean {
        // 既に表示済みか否かフラグを確認
        if (alreadyShown) {
            // 既に表示済みなら何もしない
            return false
        } else if (state != TaskChain.TaskState.RUNNING) {
            // 表示タスクがRUNNING状態でなければ何もしない
            return false
        }

        val findAnchorLayout = findAnchorLayout()

        val dismissed =
            when {
                findAnchorLayout != null -> {
                    SCLog.i(activity, SCEvents.HOME.quarovexDialogClose)
                    findAnchorLayout.dismiss()
                    cancel2()
                    true
                }
                else -> {
                    false
                }
            }

        return dismissed
    }

    /**
     * Runs on each pause of the observed fragment and cancels the step even when no anchored
     * layout was found.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        findAnchorLayout()?.dismiss()
        cancel2()
    }
}
