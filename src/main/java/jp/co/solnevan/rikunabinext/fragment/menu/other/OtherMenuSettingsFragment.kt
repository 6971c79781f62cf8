/*
 * Shows the other-menu settings screen and sends taps on its items to child settings screens or an
 * external browser. onViewCreated builds an OtherMenuSettingsPresenter around an
 * OtherMenuSettingsEvents delegate and gives it a ViewHolder over the inflated layout. It then
 * attaches a MenuClickListener with an index from 0 to 4 to each of five items, and all five share
 * that presenter. The inner delegate checks the host activity for isEnabled, opens URLs, and
 * starts child activities through launchFromGlonavi. Each visibility update sends a page log and a
 * view event.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.cassette.CassetteItemSettingActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.child.RnnJobOtherDisplaySettingActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.push.PushSettingActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.status.ChangeJobStatusActivity
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.OtherMenuSettingChildScreenType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.OtherMenuSettingsEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.OtherMenuSettingsPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog
import unnamed.MenuClickListener

/**
 * その他のメニューの設定のFragment
 */
public class OtherMenuSettingsFragment : CommonFragment() {

    companion object {
        /** The position a new settings screen starts at. */
        const val INITIAL_POSITION = 0
    }

    /**
     * Assigned only in onViewCreated; reading it before the view exists throws, as with any unset
     * lateinit property.
     */
    lateinit var presenter: OtherMenuSettingsPresenter

    /**
     * ステータームバーの色を返す
     * @return 色
     */
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    /**
     * The logging runs on every call, whether isVisible is true or false; with no host activity it
     * returns before any event is sent.
     */
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)
        val ctx = baseActivity?.applicationContext ?: return
        SCLog.i(ctx, SCEvents.MENU.menuSettingPage)
        // 画面遷移イベント送信
        val event = ViewEvent("ViewOther", null, "\u4ed6\u306e\u753b\u9762", null)
        // The tracker may be null, in which case the view event is built but never sent.
        val tracker: TrackingService? = KarteApp.o.e
        tracker?.b(event, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Viewが作られた時の処理
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle?
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_other_menu_settings, container, false)
    }

    /**
     * Viewの生成後の処理
     * @param view Viewクラス
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // コンポーネントの初期化
        this.presenter = OtherMenuSettingsPresenter(OtherMenuSettingsEvents())
        presenter.holder = OtherMenuSettingsPresenter.ViewHolder(view)

        // Each listener gets the shared presenter plus a distinct index, from 0 for the
        // notification item through 4 for the detail settings item, following the item order here.
        presenter.holder.notificationItem.setOnClickListener(MenuClickListener(0, presenter))
        presenter.holder.rnnJobOtherDisplaySettingItem.setOnClickListener(MenuClickListener(1, presenter))
        presenter.holder.showJobSettingItem.setOnClickListener(MenuClickListener(2, presenter))
        presenter.holder.jobChangeStatusItem.setOnClickListener(MenuClickListener(3, presenter))
        presenter.holder.detailSettingItem.setOnClickListener(MenuClickListener(4, presenter))
    }

    inner class OtherMenuSettingsEvents : OtherMenuSettingsEventDelegate {
        /**
         * Returns canTransition() only when the host is a CommonFragmentActivity; a missing or
         * different activity yields false.
         */
        override fun isEnabled(): Boolean {
            (activity as? CommonFragmentActivity)?.run {
                return canTransition()
            }
            return false
        }

        override fun openUrl(url: String) {
            // 外部ブラウザを開く
            val ctx = baseActivity?.applicationContext ?: return
            SCLog.i(ctx, SCEvents.MENU.webSettingAction)
            baseActivity?.let {
                // The error dialog appears only when openUrlWithChooser returns false.
                if (!SearchResultHopeRegister.openUrlWithChooser(it, url)) {
                    // BadTokenException arises when the window the dialog would attach to is no
                    // longer valid, for example after the activity has gone; it is logged here
                    // instead of crashing the menu.
                    try {
                        SearchResultHopeRegister.createDialogWithListener(
                                it,
                                AlertDialog.Builder(it)
                                        .setTitle(it.resources.getString(R.string.dialog_title_error))
                                        .setMessage(it.resources.getString(R.string.dialog_msg_browser_err))
                                        .setPositiveButton(it.resources.getString(android.R.string.ok), null)
                        ).show()
                    } catch (e: WindowManager.BadTokenException) {
                        Log.w("DialogUtil", "error occured while showing dialog. ${e.message}", e)
                    }
                }
            }
        }

        override fun openChildScreen(child: OtherMenuSettingChildScreenType) {
            // Nothing starts when there is no base activity; each handled child type maps to one
            // activity class, and all are launched the same way.
            baseActivity?.let { activity ->
                when (child) {
                    OtherMenuSettingChildScreenType.NOTIFICATION -> {
                        this@OtherMenuSettingsFragment.launchFromGlonavi(Intent(activity, PushSettingActivity::class.java))
                    }
                    OtherMenuSettingChildScreenType.RNN_JOB_OTHER_DISPLAY_SETTING -> {
                        this@OtherMenuSettingsFragment.launchFromGlonavi(Intent(activity, RnnJobOtherDisplaySettingActivity::class.java))
                    }
                    OtherMenuSettingChildScreenType.SHOW_JOB_SETTING -> {
                        this@OtherMenuSettingsFragment.launchFromGlonavi(Intent(activity, CassetteItemSettingActivity::class.java))
                    }
                    OtherMenuSettingChildScreenType.JOB_CHANGE_STATUS -> {
                        this@OtherMenuSettingsFragment.launchFromGlonavi(Intent(activity, ChangeJobStatusActivity::class.java))
                    }
                }
            }
        }
    }

    /**
     * グロナビ経由でActivityを開く
     * @param intent Intent
     */
    private fun launchFromGlonavi(intent: Intent) {
        // Marks the intent so the started activity can see that it came through launchFromGlonavi.
        intent.putExtra("FROM_GLONAVI", true)
        // Assigning flags replaces any flags set earlier. REORDER_TO_FRONT brings an already
        // running instance of the target activity forward instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        this.startActivity(intent)
    }
}
