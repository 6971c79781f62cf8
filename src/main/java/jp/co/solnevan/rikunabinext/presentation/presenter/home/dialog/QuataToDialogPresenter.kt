/*
 * Handles clicks on the two support-choice buttons of a dialog. After its guard checks pass, it
 * logs the tap and then either opens the chat web page or saves the current time as the last-shown
 * date. In both cases it then dismisses the dialog.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.menu.quatato.QuataToWebViewActivity
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * リンダ、掲載検討者サポート用ダイアログPresenter
 *
 * [context] リンダへのコンタクトイベント発行のために使用します
 * [fragment] ダイアログの消去のために保持します
 * [url] リンダチャットwebページのURL
 */
internal class QuataToDialogPresenter(
        private val context: Context?,
        private val fragment: DialogFragment?,
        private val url: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The host activity comes from the fragment, not from context; without a
        // CommonFragmentActivity the click is ignored and the dialog stays open.
        val activity = fragment?.activity as? CommonFragmentActivity ?: return
        if (view == null || context == null || url == null) {
            return
        }

        // When the shared gate refuses, the click is dropped without logging or dismissing.
        if (!BaseFragmentActivity.backPressGate.isAllowed()) {
            return
        }

        when (view.id) {
            R.id.top_linda_support_hope_button -> {
                // サポート希望ボタンタップ
                SCLog.i(context, SCEvents.TOP_LINDA_SUPPORT.lindaMendanButton)
                QuataToWebViewActivity.start(activity, url)
            }
            R.id.top_linda_support_no_hope_button -> {
                // サポート不要ボタンタップ
                SCLog.i(context, SCEvents.TOP_LINDA_SUPPORT.lindaNotMendanButton)

                // 最終表示日時として現在日時を記録する
                val sp = context.getSharedPreferences("top_linda_support", Context.MODE_PRIVATE)
                // Stored in the top_linda_support preferences file with apply(), which writes
                // asynchronously.
                sp.edit()
                        .putLong(PreferenceKey.QuataToSupport.LastShowDate.key, AbTestUtil.SearchResultHopeRegister.getNow().time)
                        .apply()
            }
        }
        // Reached for any view id once the guards pass, including ids that match neither button.
        fragment?.dismissAllowingStateLoss()
    }
}
