/*
 * Reacts to version and notice results delivered through onNotify by picking the most severe
 * version entry and showing one modal dialog for it. Entries rank as stop (code "9"), then forced
 * update ("2"), then optional update ("1"). Each outcome builds its dialog through
 * createDialogFragment when the context is a FragmentActivity and through createDialog otherwise,
 * attaching the inner listener classes to the buttons. Those listeners open the store via
 * showGooglePlay, end the process via killApp, or save the offered version in SdsPreference so
 * that onUpgradeNotified skips it later.
 */
package calvizo.sds.notification

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.data.persistence.SdsPreference
import calvizo.sds.util.NotificationUtil
import calvizo.sds.util.NotificationUtil.AppNotificationInfo
import calvizo.sds.util.NotificationUtil.AppVersionInfo

/**
 * mContext is the dialog host and also serves preferences, package queries and toasts; subclasses
 * can override any open handler to replace that step.
 */
open class DefaultNotificationListener(@JvmField protected var mContext: Context) : NotificationUtil.OnNotificationListener {

    protected fun createDialog(
        appVersionInfo: AppVersionInfo,
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?,
        onCancelListener: DialogInterface.OnCancelListener?
    ) {
        // A dialog needs an Activity window, so any other context, or an Activity that is already
        // finishing, only logs an error and shows nothing.
        val activity = mContext as? Activity
        if (activity != null && !activity.isFinishing) {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("お知らせ")
            builder.setMessage(appVersionInfo.message)
            // Each button appears only when its listener is given, so a call with only a positive
            // listener yields a single OK button.
            if (positiveClickListener != null) {
                builder.setPositiveButton("OK", positiveClickListener)
            }
            if (negativeClickListener != null) {
                builder.setNegativeButton("キャンセル", negativeClickListener)
            }
            if (onCancelListener != null) {
                builder.setOnCancelListener(onCancelListener) ?: builder.setCancelable(false)
            } else {
                // Without a cancel listener the back key can't dismiss the dialog, so the user
                // must press a button.
                builder.setCancelable(false)
            }

            val alertDialog = builder.create()
            // Outside touches never dismiss the dialog, so it can't be closed without one of the
            // handlers running.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        } else {
            SdkLog.e("R2Sds", "NotificationUtil.check() need to set Activity.")
        }
    }

    /**
     * A context that is not a FragmentActivity is ignored here without logging, and a null message
     * is passed on as an empty string.
     */
    open fun createDialogFragment(
        appVersionInfo: AppVersionInfo,
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?,
        onCancelListener: DialogInterface.OnCancelListener?
    ) {
        val context = mContext
        if (context is FragmentActivity) {
            val fragmentTransaction = context.supportFragmentManager.beginTransaction()
            val dialogFragment = SDSDialogFragment.newInstance("お知らせ", appVersionInfo.message ?: "")
            if (positiveClickListener != null) {
                dialogFragment.setPositiveButton("OK", positiveClickListener)
            }
            if (negativeClickListener != null) {
                dialogFragment.setNegativeButton("キャンセル", negativeClickListener)
            }
            if (onCancelListener != null) {
                dialogFragment.setOnCancelListener(onCancelListener)
            } else {
                // Making the fragment non-cancelable also stops the back key in
                // SDSDialogFragment's key listener.
                dialogFragment.setCancelable(false)
            }
            fragmentTransaction.add(dialogFragment, null)
            // Committing with state loss allowed lets the dialog be added even after the Activity
            // has saved its state, instead of throwing.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    open fun isExistsHandleActivity(intent: Intent): Boolean {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is the set startActivity resolves for an implicit intent.
        return mContext.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }

    open fun killApp() {
        SdkLog.d("R2Sds", "DefaultNotification killApp called")
        // The termination time is stored first because killProcess below ends the process, and
        // nothing after it runs.
        SdsPreference.putTerminationTime(mContext, System.currentTimeMillis())
        (mContext as? Activity)?.moveTaskToBack(true)
        // The task has already been moved to the background when the current process is killed.
        Process.killProcess(Process.myPid())
    }

    /**
     * バージョン通知を受け取った時に呼び出される
     *
     * @param versionInfoList アプリバージョン情報
     */
    open fun onVersionNotified(versionInfoList: List<AppVersionInfo>) {
        var stopAppVersion: AppVersionInfo? = null
        var forceUpdateAppVersion: AppVersionInfo? = null
        var updateAppVersion: AppVersionInfo? = null

        // Scanning stops at the first stop entry, and only the first forced and the first optional
        // entry are kept. For codes ["1","2","9"] the stop entry wins, and for ["1","2","2"] the
        // first "2" entry is chosen.
        for (appVersionInfo in versionInfoList) {
            val versionUp = appVersionInfo.versionUpCd
            if ("9" == versionUp) {
                stopAppVersion = appVersionInfo
                break
            } else if ("2" == versionUp) {
                if (forceUpdateAppVersion == null) {
                    forceUpdateAppVersion = appVersionInfo
                }
            } else if ("1" == versionUp) {
                if (updateAppVersion == null) {
                    updateAppVersion = appVersionInfo
                }
            }
        }

        // At most one notice is shown per call; the check time stamp is cleared for a stop or a
        // forced update but not for an optional update.
        if (stopAppVersion != null) {
            // サービス停止通知を行う
            NotificationUtil.clearCheckTimeStamp()
            onStopServiceNotified(versionInfoList, stopAppVersion)
        } else if (forceUpdateAppVersion != null) {
            // 強制バージョンアップ通知を行う
            NotificationUtil.clearCheckTimeStamp()
            onForceUpgradeNotified(versionInfoList, forceUpdateAppVersion)
        } else if (updateAppVersion != null) {
            // バージョンアップ通知を行う
            onUpgradeNotified(versionInfoList, updateAppVersion)
        }
    }

    /**
     * サービス停止通知を受け取った時に呼び出される<br></br>
     * 処理を行う場合は必ずアプリを終了すること<br></br>
     *
     * @param versionInfoList アプリバージョン情報
     * @param appVersionInfo 通知対象のアプリバージョン情報
     */
    open fun onStopServiceNotified(versionInfoList: List<AppVersionInfo>, appVersionInfo: AppVersionInfo) {
        // The only button exits the app and no cancel listener is passed, so the dialog can't be
        // dismissed without ending the process.
        if (mContext is FragmentActivity) {
            createDialogFragment(appVersionInfo, DialogOnClickExitListener(), null, null)
        } else {
            createDialog(appVersionInfo, DialogOnClickExitListener(), null, null)
        }
    }

    /**
     * 強制バージョンアップ通知を受け取った時に呼び出される
     *
     * @param versionInfoList アプリバージョン情報
     * @param appVersionInfo 通知対象のアプリバージョン情報
     */
    open fun onForceUpgradeNotified(versionInfoList: List<AppVersionInfo>, appVersionInfo: AppVersionInfo) {
        // The single button opens the store and then kills the app, so the current version can't
        // be kept in use.
        if (mContext is FragmentActivity) {
            createDialogFragment(appVersionInfo, DialogOnClickGooglePlayListener(true), null, null)
        } else {
            createDialog(appVersionInfo, DialogOnClickGooglePlayListener(true), null, null)
        }
    }

    /**
     * バージョンアップ通知を受け取った時に呼び出される
     *
     * @param versionInfoList アプリバージョン情報
     * @param appVersionInfo 通知対象のアプリバージョン情報
     */
    open fun onUpgradeNotified(versionInfoList: List<AppVersionInfo>, appVersionInfo: AppVersionInfo) {
        val downLoadVersion = appVersionInfo.version
        // An entry without a version is skipped, as is a version the user already declined.
        if (downLoadVersion == null || downLoadVersion == SdsPreference.getNotifiedVersion(mContext)) {
            return
        }

        // OK opens the store without saving anything, while the cancel button and a back-key
        // cancel both save downLoadVersion, so that version is not offered again.
        if (mContext is FragmentActivity) {
            createDialogFragment(
                appVersionInfo, DialogOnClickGooglePlayListener(), DialogOnClickSaveVersionListener(downLoadVersion),
                DialogOnCancelListener(downLoadVersion)
            )
        } else {
            createDialog(
                appVersionInfo, DialogOnClickGooglePlayListener(), DialogOnClickSaveVersionListener(downLoadVersion),
                DialogOnCancelListener(downLoadVersion)
            )
        }
    }

    /**
     * アプリのお知らせを受け取った時に呼び出される
     *
     * @param notificationInfoList アプリのお知らせ情報
     */
    open fun onNotificationNotified(notificationInfoList: List<AppNotificationInfo>) {
        // 特に何も処理を行わない
    }

    /**
     * Null entries are dropped, so a list holding only nulls reaches the handler as an empty list,
     * and onVersionNotified then shows nothing.
     */
    override fun onNotify(versionInfoList: List<AppVersionInfo?>, notificationInfoList: List<AppNotificationInfo?>) {

        if (versionInfoList.isNotEmpty()) {
            // バージョン通知を受け取った場合
            onVersionNotified(versionInfoList.filterNotNull())
        }

        if (notificationInfoList.isNotEmpty()) {
            // アプリお知らせを受け取った場合
            onNotificationNotified(notificationInfoList.filterNotNull())
        }
    }

    /**
     * GooglePlay を表示する.
     */
    open fun showGooglePlay() {
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The market scheme is tried first. When nothing handles it, the same intent is
            // retried with the web store URL, and a toast is shown if neither resolves.
            intent.data = Uri.parse("market://details?id=" + mContext.packageName)
            if (isExistsHandleActivity(intent)) {
                mContext.applicationContext.startActivity(intent)
            } else {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.packageName)
                if (isExistsHandleActivity(intent)) {
                    mContext.applicationContext.startActivity(intent)
                } else {
                    Toast.makeText(mContext, "対応するアプリケーションが存在しません。\nGoogle Play ストアを有効化してください。", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: ActivityNotFoundException) {
            // If startActivity still finds no handler, the failure is logged and the user sees the
            // same toast as when no handler was found.
            SdkLog.w("R2Sds", "DefaultNotification showGooglePlay called.\nNo Activity found to handle Intent")
            Toast.makeText(mContext, "対応するアプリケーションが存在しません。\nGoogle Play ストアを有効化してください。", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ストアをクリック時のリスナークラス
     */
    inner class DialogOnClickGooglePlayListener(private val killApp: Boolean = false) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // ストアを起動する
            showGooglePlay()

            // Forced upgrades pass true so that the app ends once the store is opened; the default
            // false leaves it running.
            if (killApp) {
                // アプリを終了する
                this@DefaultNotificationListener.killApp()
            }
        }
    }

    /**
     * アプリ終了時のリスナークラス
     */
    inner class DialogOnClickExitListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // This resolves to the outer class's killApp, so a subclass override applies here as
            // well.
            killApp()
        }
    }

    /**
     * ダイアログ閉じる時に次回チェック除外対象のバージョンを保存するリスナークラス
     */
    inner class DialogOnClickSaveVersionListener(private val appVersion: String) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            // onUpgradeNotified compares against this saved version to suppress repeat notices.
            SdsPreference.putNotifiedVersion(mContext, appVersion)
        }
    }

    /**
     * ダイアログキャンセル時に次回チェック除外対象のバージョンを保存するリスナークラス
     */
    inner class DialogOnCancelListener(private val appVersion: String) : DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            // This performs the same save as the cancel button but covers a back-key cancel.
            SdsPreference.putNotifiedVersion(mContext, appVersion)
        }
    }

    companion object
}
