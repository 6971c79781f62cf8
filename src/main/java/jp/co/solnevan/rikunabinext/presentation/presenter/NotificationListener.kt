/*
 * Drives the notice step of a task chain. It first shows a version-update dialog, if the version
 * list holds a matching entry. Otherwise it shows in-period notice dialogs that have not been
 * shown yet. Every dialog goes through showDialog, which wraps each button and cancel listener.
 * The wrapper resets canNotify, runs the caller's listener and then tries proceedTaskChain. The
 * caller's listener can therefore set canNotify to false and stop the chain from advancing. Notice
 * numbers already shown are stored in default shared preferences, so those notices are not shown
 * again.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import java.util.ArrayList
import java.util.Collections
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.sp.IntPreferenceAccessor
import jp.co.solnevan.rikunabinext.util.chain.home.SDSNotificationTaskChain
import calvizo.sds.notification.DefaultNotificationListener
import calvizo.sds.notification.SDSDialogFragment
import calvizo.sds.util.NotificationUtil

open class NotificationListener(
    var activity: CommonFragmentActivity,
    var callback: NotificationCallback?,
) : DefaultNotificationListener(activity) {

    /**
     * Declares no members; proceedTaskChain casts the callback to SDSNotificationTaskChain, so any
     * non-null callback must be one.
     */
    interface NotificationCallback

    /**
     * Gates proceedTaskChain. Every wrapper in showDialog sets it to true, then a notice dialog's
     * own listener may set it back to false.
     */
    var canNotify = true

    open fun showVersionDialog(
        versionInfo: NotificationUtil.AppVersionInfo,
        clickGooglePlayListener: DialogInterface.OnClickListener?,
        clickOkLaterListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?,
    ) {
        // Version dialogs always use dialog number 0, so their tag is "SDS0". The first listener
        // becomes the OK button and the second the cancel button.
        showDialog(
            "お知らせ",
            versionInfo.message,
            0,
            clickGooglePlayListener,
            clickOkLaterListener,
            cancelListener,
        )
    }

    /**
     * 次のタスクに進む
     */
    fun proceedTaskChain() {
        if (callback != null && canNotify) {
            (callback as SDSNotificationTaskChain).complete()
        }
    }

    /**
     * お知らせダイアログを表示する
     */
    open fun showNotifications(
        versionInfoList: List<NotificationUtil.AppVersionInfo>,
        notificationInfoList: MutableList<NotificationUtil.AppNotificationInfo>,
    ) {

        if (versionInfoList.isNotEmpty()) {
            var iosUpdate: NotificationUtil.AppVersionInfo? = null
            var androidUpdate: NotificationUtil.AppVersionInfo? = null
            var optionalUpdate: NotificationUtil.AppVersionInfo? = null
            // A "9" entry ends the scan at once, while only the first "2" and the first "1" are
            // kept. Example: codes ["1","2","9"] pick androidUpdate; codes ["2","1","2"] keep the
            // first "2" as iosUpdate.
            for (versionInfo in versionInfoList) {
                val versionUpCd = versionInfo.versionUpCd
                if ("9" == versionUpCd) {
                    androidUpdate = versionInfo
                    break
                } else if ("2" == versionUpCd) {
                    if (iosUpdate == null) {
                        iosUpdate = versionInfo
                    }
                } else if ("1" == versionUpCd) {
                    if (optionalUpdate == null) {
                        optionalUpdate = versionInfo
                    }
                }
            }
            if (androidUpdate != null || iosUpdate != null || optionalUpdate != null) {

                // Priority is androidUpdate, then iosUpdate, then optionalUpdate; only one version
                // dialog is shown.
                if (androidUpdate != null) {
                    // チェック時刻をリセットする
                    NotificationUtil.clearCheckTimeStamp()
                    // Without a FragmentActivity the inherited createDialog is used instead of the
                    // fragment dialog.
                    if (mContext is FragmentActivity) {
                        // The base showVersionDialog gives this dialog only an OK button and no
                        // cancel listener, so showDialog makes it non-cancelable.
                        showVersionDialog(
                            androidUpdate,
                            DialogOnClickExitListener(),
                            null,
                            null
                        )
                    } else {
                        createDialog(
                            androidUpdate,
                            DialogOnClickExitListener(),
                            null,
                            null
                        )
                    }
                } else if (iosUpdate != null) {
                    // チェック時刻をリセットする
                    NotificationUtil.clearCheckTimeStamp()
                    if (mContext is FragmentActivity) {
                        showVersionDialog(
                            iosUpdate,
                            DialogOnClickGooglePlayListener(true),
                            null,
                            null
                        )
                    } else {
                        createDialog(
                            iosUpdate,
                            DialogOnClickGooglePlayListener(true),
                            null,
                            null
                        )
                    }
                } else {
                    // 通知済みのバージョンでなければ表示する
                    val sharedPreferences = mContext.getSharedPreferences("sds", 0)
                    val before = sharedPreferences.getString("notified", "")
                    val newest = optionalUpdate?.version
                    if (before != newest) {
                        if (mContext is FragmentActivity) {
                            showVersionDialog(
                                optionalUpdate!!,
                                DialogOnClickGooglePlayListener(),
                                DialogOnClickSaveVersionListener(newest.orEmpty()),
                                DialogOnCancelListener(newest.orEmpty()),
                            )
                        } else {
                            createDialog(
                                optionalUpdate!!,
                                DialogOnClickGooglePlayListener(),
                                DialogOnClickSaveVersionListener(newest.orEmpty()),
                                DialogOnCancelListener(newest.orEmpty()),
                            )
                        }
                    } else {
                        proceedTaskChain()
                    }
                }
            }
        }

        // 更新/強制更新があった場合はお知らせダイアログは表示しない
        if (versionInfoList.isNotEmpty()) {
            return
        }

        // お知らせがない場合はお知らせダイアログは表示しない
        if (notificationInfoList.isEmpty()) {
            proceedTaskChain()
            return
        }

        val preferenceManager = PreferenceManager.getDefaultSharedPreferences(
            activity
        )
        // Holds the highest notice number already shown; only notices numbered above it qualify.
        val accessor = IntPreferenceAccessor(
            PreferenceKey.Sds.LastDisplayedNo,
            preferenceManager,
            -1
        )
        val currentTime = System.currentTimeMillis()

        // Sorts by number in descending order. Example: numbers 3, 7, 5 become 7, 5, 3.
        Collections.sort(
            notificationInfoList,
            object : Comparator<NotificationUtil.AppNotificationInfo> {
                override fun compare(
                    src: NotificationUtil.AppNotificationInfo,
                    dst: NotificationUtil.AppNotificationInfo,
                ): Int {
                    val srcNumber = src.number
                    val dstNumber = dst.number
                    return (srcNumber - dstNumber) * -1
                }
            }
        )
        var maxNumber = -1
        var dialogNumber = 0
        val list: MutableList<NotificationUtil.AppNotificationInfo> = ArrayList()
        for (info in notificationInfoList) {
            // termFrom and termTo must be set on every notice; a null value throws here.
            val termFrom = info.termFrom!!.time
            val termTo = info.termTo!!.time
            // Both ends of the display period are inclusive.
            if (termFrom <= currentTime && currentTime <= termTo) {
                val lastDisplayedNo = accessor.getValue()
                if (lastDisplayedNo < info.number) {
                    // Notices with empty content are skipped and do not raise maxNumber.
                    if (!TextUtils.isEmpty(info.getProperty("content"))) {
                        list.add(info)
                        // Example: stored number 4, and notices 7 (current, with content), 5
                        // (expired) and 3 give list [7] and maxNumber 7.
                        maxNumber = maxNumber.coerceAtLeast(info.number)
                    }
                }
            }
        }
        // maxNumber stays -1 when no notice qualified.
        if (-1 < maxNumber) {
            // A fixed copy is captured by the listeners below.
            val maxNumber2 = maxNumber
            for (info in list) {
                var title = info.getProperty("title")
                if (TextUtils.isEmpty(title)) {
                    title = "お知らせ"
                }
                val onClickListener: DialogInterface.OnClickListener =
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // This runs inside the showDialog wrapper after canNotify is reset to
                            // true. The chain therefore advances only when the dialog of the
                            // highest-numbered notice is closed.
                            canNotify = maxNumber2 == info.number
                        }
                    }
                // Each notice gets its own tag, SDS0, SDS1 and so on. It has only an OK button,
                // and because a cancel listener is passed, it stays cancelable.
                showDialog(
                    title,
                    info.getProperty("content"),
                    dialogNumber,
                    onClickListener,
                    null,
                    object : DialogInterface.OnCancelListener {
                        override fun onCancel(dialog: DialogInterface) {
                            canNotify = maxNumber2 == info.number
                        }
                    },
                )
                ++dialogNumber
            }
            // The highest number is stored as soon as the dialogs are shown, before the user
            // closes any of them.
            accessor.setValue(maxNumber)
        } else {
            proceedTaskChain()
        }
    }

    /**
     * Builds the dialog fragment with title and message arguments and adds only the buttons whose
     * listeners are non-null. It then shows the fragment with the tag "SDS" followed by i.
     */
    fun showDialog(
        title: String?,
        message: String?,
        i: Int,
        positiveButtonClickListener: DialogInterface.OnClickListener?,
        negativeButtonClickListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?,
    ) {
        val dialogFragment = RNNSDSDialogFragment()

        val params = Bundle()
        params.putString("title", title)
        params.putString("message", message)
        dialogFragment.arguments = params


        if (positiveButtonClickListener != null) {
            val onClickListener: DialogInterface.OnClickListener =
                object : DialogInterface.OnClickListener {
                    // Order matters: resetting canNotify first lets the caller's listener veto the
                    // chain before proceedTaskChain runs, and the dialog is dismissed last.
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        canNotify = true
                        positiveButtonClickListener.onClick(dialog, which)
                        proceedTaskChain()
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
            dialogFragment.setPositiveButton("OK", onClickListener)
        }
        if (negativeButtonClickListener != null) {
            val onClickListener: DialogInterface.OnClickListener =
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        canNotify = true
                        negativeButtonClickListener.onClick(dialog, which)
                        proceedTaskChain()
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
            dialogFragment.setNegativeButton("キャンセル", onClickListener)
        }
        if (cancelListener != null) {
            dialogFragment.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface) {
                    canNotify = true
                    cancelListener.onCancel(dialog)
                    proceedTaskChain()
                    dialogFragment.dismissAllowingStateLoss()
                }
            })
        } else {
            // With no cancel listener, back and outside taps cannot close the dialog, so only a
            // button can advance the chain.
            dialogFragment.isCancelable = false
        }

        activity.showDialogFragment(dialogFragment, "SDS$i")
    }

    /**
     * Colors the OK and cancel buttons with the accent color once the dialog is shown. This
     * requires the base fragment to build an AlertDialog and the fragment to be attached to an
     * activity at show time.
     */
    class RNNSDSDialogFragment : SDSDialogFragment() {

        @NonNull
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState) as AlertDialog
            dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialogInterface: DialogInterface) {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    if (okButton != null) {
                        okButton.setTextColor(
                            ContextCompat.getColor(
                                this@RNNSDSDialogFragment.getActivity()!!,
                                R.color.common_dialog_color_accent
                            )
                        )
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    if (cancelButton != null) {
                        cancelButton.setTextColor(
                            ContextCompat.getColor(
                                this@RNNSDSDialogFragment.getActivity()!!,
                                R.color.common_dialog_color_accent
                            )
                        )
                    }
                }
            })
            return dialog
        }
    }
}
