/*
 * Decides, when the home screen's task chain reaches this step, whether to show a one-time dialog
 * asking the user to turn on schedule push notifications, and records that decision in the "home"
 * preferences. run2 shows the dialog only when skipping is not requested, the schedule channel is
 * off, the dialog has not been shown and an entry date has been stored; the other paths call
 * complete() at once. The class listens for both buttons and for dismissal, so onClick acts on the
 * choice and then dismisses, and onDismiss finishes the step. Below Android 8.0 the positive
 * button also turns the channel on locally and reports every channel flag through
 * DeviceUpdateTask.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.content.Context
import android.content.DialogInterface
import android.os.Build

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import java.util.Date
import kotlin.reflect.KProperty

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.sp.AldeRaRecentEntity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse
import jp.co.solnevan.rikunabinext.data.entity.sp.AppWishSearchCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.Home
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.LastActionDate.Entry
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.AppWishCondition
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey.SearchCondition.OldAppWishCondition
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.DateLongPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.GsonPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongLambdaDefaultPreferenceAccessor
import jp.co.solnevan.rikunabinext.data.store.sp.LongListPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment
import jp.co.solnevan.rikunabinext.presentation.view.AlertDialogBuilder
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil.Channel
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.DeviceUpdateTask
import calvizo.sds.util.isNetworkConnected
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * プッシュ通知設定を促すダイアログ
 */
class SchedulePushDialogTaskChain : TaskChain(), DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /** このタスクチェーンが付属しているフラグメント */
    var fragment: HomeFragment? = null

    /** 表示中のダイアログ */
    var dialog: AlertDialog? = null

    /** デバイス更新タスク */
    var deviceUpdateTask: DeviceUpdateTask? = null

    /**
     * Needs fragment to be set when the chain runs; after onStop clears it, the !! on the next
     * line throws.
     */
    override fun run2() {
        // Without a context no dialog can be built, so the step ends before any preference is
        // touched.
        val context = fragment!!.context ?: run {
            complete()
            return
        }
        // ネットワークに未接続の場合は完了扱いにする
        if (!isNetworkConnected(context)) {
            complete()
            return
        }
        // Each by-declaration below wraps one key of this "home" file; the operator extensions at
        // the bottom of the file make every read call the accessor, and assigning show writes its
        // key back.
        val sp = context.getSharedPreferences("home", Context.MODE_PRIVATE)
        val recentEntity by GsonPreferenceAccessor(Home.AldeRaRecentEntity, sp, AldeRaRecentEntity())
        var show by BooleanPreferenceAccessor(Home.AlreadySchedulePushDialogShown, sp, false)
        val isSchedulePromotionShown by BooleanPreferenceAccessor(Home.SchedulePromotion, sp, false)
        val isEntryMessageShown by BooleanPreferenceAccessor(Home.QuarovexTabManual, sp, false)
        val isGalvaNixTargetFragment by BooleanPreferenceAccessor(Home.GalvaNixTarget, sp, false)
        val galvaNixRecentTime by LongLambdaDefaultPreferenceAccessor(Home.GalvaNixRecentTime, sp, { System.currentTimeMillis() })
        val galvaNixShowCounts by IntPreferenceAccessor(Home.GalvaNixShowCounts, sp, 0)
        val galvaNixDialogRecentTime by DateLongPreferenceAccessor(Home.GalvaNixDialog, sp, 0)
        val homeListDialogRecentTime by DateLongPreferenceAccessor(Home.HomeListDialog, sp, 0)
        val mediationTutorialDialogIsShown by BooleanPreferenceAccessor(Home.MediationTutorialDialog, sp, false)
        val ignoreOtherOverlay by BooleanPreferenceAccessor(Home.IgnoreOtherOverlay, sp, false)
        val isShownUcMemberDialog by BooleanPreferenceAccessor(Home.UcDialogShown, sp, false)
        val ucDialogLastShownDates by LongListPreferenceAccessor(Home.UcDialogLastDates, sp)
        val prpDialogLastShownDate by DateLongPreferenceAccessor(Home.PrpDialogLastDate, sp, 0)

        // Example: skip flag false, schedule channel off, entry date stored and show false gives a
        // dialog and sets show to true; with show already true or no entry date, the step
        // completes at once.
        if (!fragment!!.app.skipSchedulePushDialog && !Channel.SCHEDULE.isEnabled(fragment!!.app)) {
            val defaultSp = PreferenceManager.getDefaultSharedPreferences(context)
            // isDefault() stays true while no entry date has been saved, and in that case show
            // stays false, so the same check runs again on a later pass.
            val hasLastEntryDate = !DateLongPreferenceAccessor(Entry, defaultSp, 0).isDefault()
            if (!show && hasLastEntryDate) {
                // このダイアログは一度だけ表示するため、表示したことにしておく
                show = true

                SCLog.i(context, SCEvents.SCHEDULE.interviewPushDialogView)
                val builder = AlertDialogBuilder(context)
                builder.title = context.getText(R.string.home_schedule_push_dialog_title)
                builder.message = context.getText(R.string.home_schedule_push_dialog_message)
                // Passing this as the listener sends both buttons to onClick, and the dismiss
                // listener on the next line routes every close of the dialog to onDismiss.
                builder.positiveButton = AlertDialogBuilder.ButtonInfo(context.getText(R.string.home_dialog_button_positive), this)
                builder.negativeButton = AlertDialogBuilder.ButtonInfo(context.getText(R.string.home_dialog_button_negative), this)
                builder.dialogBuilder.setOnDismissListener(this)
                val dialog = builder.build()
                // Kept so onClick can take its context from the dialog instead of the fragment,
                // which onStop may already have cleared.
                this.dialog = dialog
                dialog.show()
            } else {
                complete()
            }
        } else {
            // 表示不要の場合も、次回以降出さないようにしておく
            show = true
            complete()
        }
    }

    /**
     * Drops only the fragment reference; a dialog already on screen keeps working because onClick
     * takes its context from the dialog.
     */
    override fun onStop() {
        fragment = null
    }

    override fun onClick(di: DialogInterface, which: Int) {
        val channel = Channel.SCHEDULE
        // When onDismiss has already cleared the dialog, the step is completed here and the
        // dismiss at the end is not reached.
        val context = dialog?.context ?: run {
            complete()
            return
        }
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                SCLog.i(context, SCEvents.SCHEDULE.interviewPushDialogOk)
                // From Android 8.0 the user is sent to the channel's system settings; cancel2()
                // runs before the dismiss below, and onDismiss still calls complete() afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel.openChannelSettings(context)
                    cancel2()
                } else {
                    @Suppress("DEPRECATION")
                    run {
                        // 対象のプッシュ通知設定をOn
                        val applicationContext = context.applicationContext
                        // Below Android 8.0 the channel's on/off state is the app's own
                        // preference, so it is switched on directly.
                        channel.setPreferenceEnabled(applicationContext, true)
                        val member = MemberDao(applicationContext).member
                        // Without a valid member the device update is skipped and only the local
                        // preference changes.
                        if (!MastersUtil.isMemberValid(member)) return@run
                        // デバイスの通知設定を送信する
                        DeviceUpdateTask().also { deviceUpdateTask = it }.updateDeviceSettings(
                            applicationContext,
                            member,
                            Channel.NEW_ARRIVAL.isEnabled(applicationContext),
                            Channel.EXAMINATION.isEnabled(applicationContext),
                            Channel.MESSAGE.isEnabled(applicationContext),
                            Channel.DEADLINE.isEnabled(applicationContext),
                            true,
                            Channel.OTHER_CONTENTS.isEnabled(applicationContext),
                            object : WebApiTaskCallback<NotificationConfigResponse> {
                                // The task is held in deviceUpdateTask until one of these three
                                // callbacks runs; the schedule flag was sent as a literal true
                                // because its preference was just set above.
                                override fun onSuccess(result: NotificationConfigResponse?) {
                                    val resp = result
                                    // 旧保存先の希望条件が残っていれば新しい保存先へ移行する
                                    val oldPreferences = applicationContext.getSharedPreferences("search_condition", Context.MODE_PRIVATE)
                                    val newPreference = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                                    // The accessor named old reads OldAppWishCondition from the
                                    // default preferences and the one named new reads
                                    // AppWishCondition from the "search_condition" file; the copy
                                    // happens only when the latter is empty and the former holds a
                                    // value, and removing the source keeps it from repeating.
                                    val oldAppWishSearchConditionAccessor = GsonPreferenceAccessor(OldAppWishCondition, newPreference, AppWishSearchCondition())
                                    val newAppWishSearchConditionAccessor = GsonPreferenceAccessor(AppWishCondition, oldPreferences, AppWishSearchCondition())
                                    if (!newAppWishSearchConditionAccessor.hasValue() && oldAppWishSearchConditionAccessor.hasValue()) {
                                        newAppWishSearchConditionAccessor.setValue(oldAppWishSearchConditionAccessor.getValue())
                                        oldAppWishSearchConditionAccessor.remove()
                                    }
                                    // With nothing stored this yields a fresh
                                    // AppWishSearchCondition(), which is still wrapped and sent.
                                    val condition = newAppWishSearchConditionAccessor.getValue()
                                    PushPermission.sendPushPermissions(applicationContext, SearchCondition(condition))
                                    // onError and onCancelled also clear the field, so it stays
                                    // non-null only while a request is pending.
                                    deviceUpdateTask = null
                                }

                                override fun onError(errorCode: WebApiTask.ErrorCode?, error: Error?) {
                                    // エラー時のハンドリング
                                    deviceUpdateTask = null
                                }

                                override fun onCancelled() {
                                    deviceUpdateTask = null
                                }
                            }
                        )
                    }
                }
            }
            // The negative button only logs; both buttons then reach the dismiss below.
            DialogInterface.BUTTON_NEGATIVE -> SCLog.i(context, SCEvents.SCHEDULE.interviewPushDialogCancel)
        }
        // Dismissing fires onDismiss, which ends the step without waiting for the device update,
        // whose callbacks only clear the field.
        di.dismiss()
    }

    /**
     * Clearing dialog makes a later onClick take the early-complete path instead of reading a
     * closed dialog.
     */
    override fun onDismiss(di: DialogInterface) {
        dialog = null
        complete()
    }
}

// The accessors serve as delegated properties in run2().
private operator fun BooleanPreferenceAccessor.getValue(thisRef: Any?, property: KProperty<*>): Boolean = getValue()
/**
 * Lets the assignment to show in run2 pass the new Boolean to the accessor's setValue.
 */
private operator fun BooleanPreferenceAccessor.setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = setValue(value)
private operator fun <T : Any> GsonPreferenceAccessor<T>.getValue(thisRef: Any?, property: KProperty<*>): T = getValue()
private operator fun IntPreferenceAccessor.getValue(thisRef: Any?, property: KProperty<*>): Int = getValue()
private operator fun LongLambdaDefaultPreferenceAccessor.getValue(thisRef: Any?, property: KProperty<*>): Long = getValue()
/**
 * Properties of this type read as a Date built by getDate() rather than as the raw stored number.
 */
private operator fun DateLongPreferenceAccessor.getValue(thisRef: Any?, property: KProperty<*>): Date = getDate()
/**
 * Gives a delegated property the accessor's stored list of Long values, as used for
 * Home.UcDialogLastDates.
 */
private operator fun LongListPreferenceAccessor.getValue(thisRef: Any?, property: KProperty<*>): List<Long> = getValues()
