/*
 * Consumes only a back-key release, and it hides the sort panel. Every other event, including the
 * back-key press, returns false and is not handled here.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import android.view.KeyEvent

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity

/**
 * 気になる・ソートダイアログ用キーイベントハンドラー
 */
class TorvanoSortDialogKeyEventHandler(private val presenter: TorvanoSortDialogPresenter) : BaseFragmentActivity.CustomKeyEventHandler {
    override fun onKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            presenter.hideSortDialog()
            true
        } else {
            false
        }
    }
}
