/*
 * Fills the end screen of the selection flow with one of three layouts and wires its single
 * button. bindNgContent shows fixed NG text and an image. bindFinishContent checks, at call time,
 * whether the app may post notifications and records the answer in notificationsEnabled. It then
 * picks either a layout whose button opens the candidate list or one whose button opens the OS
 * notification settings. Each of those buttons logs its event, navigates, and then calls the
 * caller's onClick. Views missing from the layout are skipped by the null-safe lookups.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class TorvanoSelectionFinishPresenter {

    /**
     * Written only by bindFinishContent. It stays false until that runs, and bindNgContent leaves
     * it unchanged.
     */
    var notificationsEnabled = false
        private set

    /**
     * NG時、ユーザに説明文を与える
     */
    fun bindNgContent(view: View, onClick: () -> Unit) {

        view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel1)?.let {
            it.setText(R.string.torvano_selection_finish_ng_label_1)
        }

        view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel2)?.let {
            it.setText(R.string.torvano_selection_finish_ng_label_2)
        }

        view.findViewById<ImageView>(R.id.torvanoSelectionFinishImage)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.image_finish_push_2))
        }

        view.findViewById<Button>(R.id.torvanoSelectionFinishButton)?.let {
            it.setText(R.string.torvano_selection_finish_ng_button)
            it.setOnClickListener {
                onClick()
            }
        }
    }


    /**
     * OK時、ユーザに説明文を与える
     */
    fun bindFinishContent(activity: Activity, view: View, additionCount: Int, onClick: () -> Unit) {

        // Checked on every call, so calling the method again after the user changes the setting
        // switches to the other layout.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            // OKのパターン
            notificationsEnabled = true

            // additionCount fills the format argument of the label; for example, 3 is inserted
            // into that string. The notifications-off branch builds the same text.
            val label1 = activity.getString(
                R.string.torvano_selection_finish_ok_label_1,
                additionCount
            )
            view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel1)?.let {
                it.text = label1
            }
            view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel2)?.let {
                it.setText(R.string.torvano_selection_finish_ok_label_2)
            }
            view.findViewById<ImageView>(R.id.torvanoSelectionFinishImage)?.let {
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.image_finish_push_2
                    )
                )
            }
            view.findViewById<Button>(R.id.torvanoSelectionFinishButton)?.let {
                it.setText(R.string.torvano_selection_finish_ok_button)

                it.setOnClickListener {
                    // Order is log, then navigate, then onClick, so onClick runs after
                    // startActivity has been called.
                    SCLog.i(activity.applicationContext, SCEvents.TORVANO.SELECTION.torvanoToAp301Action)
                    openCandidateView(activity)
                    onClick()
                }
            }
        } else {
            // Pushが無効
            notificationsEnabled = false
            // 拡大選択がOKでも、OSの設定でPush通知がOFFになっているパターン
            view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel1)?.let {
                val label1 = activity.getString(
                    R.string.torvano_selection_finish_ok_label_1,
                    additionCount
                )
                it.text = label1
            }

            view.findViewById<TextView>(R.id.torvanoSelectionFinishLabel2)?.let {
                // Only the second label, the image and the button text differ from the enabled
                // layout; the first label is the same.
                it.setText(R.string.torvano_selection_finish_ok_label_2_push)
            }

            view.findViewById<ImageView>(R.id.torvanoSelectionFinishImage)?.let {
                it.setImageDrawable(ContextCompat.getDrawable(view.context,
                    R.drawable.image_finish_push))
            }

            view.findViewById<Button>(R.id.torvanoSelectionFinishButton)?.let {
                it.setText(R.string.torvano_selection_finish_ok_button_push)

                it.setOnClickListener {
                    // Logs a different event from the enabled branch before opening the settings
                    // screen.
                    SCLog.i(activity.applicationContext, SCEvents.TORVANO.SELECTION.torvanoOsSettingAction)
                    openNotificationSetting(activity)
                    onClick()
                }
            }

        }
    }


    /**
     * 気になる一覧画面へ遷移する
     */
    private fun openCandidateView(activity: Activity) {
        // Activities under BaseFragmentActivity open the TORVANO bottom-navigation activity. Any
        // other activity opens ExaminationListActivity.
        if (activity is BaseFragmentActivity) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target activity
            // forward instead of stacking a new one. Both paths pass FROM_GLONAVI as true.
            activity.startActivity(Intent(activity, BottomNavigationFragment.Item.TORVANO.activityClass).apply {
                putExtra("FROM_GLONAVI", true)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        } else {
            activity.startActivity(Intent(activity, ExaminationListActivity::class.java).apply {
                putExtra("FROM_GLONAVI", true)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            })
        }
    }

    /**
     * OSの通知設定
     */
    private fun openNotificationSetting(activity: Activity) {
        val intent = Intent()
        // Holds the same string as Settings.ACTION_APP_NOTIFICATION_SETTINGS.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        // From API 26, the package goes in Settings.EXTRA_APP_PACKAGE. Below that, the package
        // name and uid go under the keys app_package and app_uid.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.putExtra("app_package", activity.packageName)
            intent.putExtra("app_uid", activity.applicationInfo.uid)
        }
        // 設定画面に遷移
        activity.startActivity(intent)
    }


}
