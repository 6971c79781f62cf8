package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import unnamed.DefaultDialogCallbacks
import unnamed.DialogButtonListener
import java.util.concurrent.locks.ReentrantLock

/**
 * Keeps at most one offer-permission dialog on screen and records which kind in dialogState, so
 * the predicates can decide whether a new dialog may replace it.
 */
internal class OfferPermissionDialogPresenter(fragment: Fragment) : LifecycleObserver {

    /**
     * A fair lock serves competing replaceDialog calls in arrival order. The check, dismiss, show
     * and state change happen as one step.
     */
    private val lock = ReentrantLock(true)
    private var currentDialog: AlertDialog? = null
    private var dialogState: DialogState = DialogState.NONE
    private var destroyed = false

    /**
     * Observes the fragment's view lifecycle, so this must be built while the fragment has a view.
     * viewLifecycleOwner throws otherwise.
     */
    init {
        // ライフサイクルのハンドラ
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * ライフサイクルが破棄された
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyFragment() {
        // After this, replaceDialog refuses every dialog and returns false.
        destroyed = true
        // The dismiss listener is dropped first, so no reload runs for a page whose view is gone.
        currentDialog?.setOnDismissListener(null)
        currentDialog?.dismiss()
        currentDialog = null
    }

    /**
     * 表示判定と表示を行う
     *
     * @param dialog 表示するダイアログ
     * @param targetState 表示可能な場合に更新する表示状態
     * @param continueShow 表示継続判定
     * @return true: 表示した
     */
    fun replaceDialog(dialog: AlertDialog, targetState: DialogState, continueShow: (state: DialogState) -> Boolean): Boolean {
        try {
            lock.lock()
            // continueShow sees the state before the replacement and runs while the lock is held.
            // The finish predicates may call onFinish from here.
            if (!destroyed && continueShow(dialogState)) {
                // 前のものがあれば消去
                currentDialog?.dismiss()
                // 新しいダイアログを表示
                AbTestUtil.SearchResultHopeRegister.showDialogSafely(dialog)
                // The tracked dialog and state change only after the old dialog is dismissed and
                // the new one is shown.
                currentDialog = dialog
                dialogState = targetState
                return true
            }
            return false
        } finally {
            lock.unlock()
        }
    }

    companion object {

        enum class DialogState {

            /** 未   */
            NONE,

            /** 更新  */
            SHOW_UPDATE_BY_COMPANY,

            /** 更新  */
            SHOW_UPDATE_BY_AGENT,

            /** 終了通知  */
            SHOW_FINISH_BY_COMPANY,

            /** 終了通知  */
            SHOW_FINISH_BY_AGENT,

            /** 終了  */
            FINISH
        }

        /**
         * 終了ダイアログ生成
         *
         * @param context コンテキスト
         * @param onPositive OKボタン押下時
         * @param onDismiss ダイアログが閉じられた後に発生するイベント
         *
         * @return 終了ダイアログ
         */
        fun createFinishDialog(
            presenter: OfferPermissionDialogPresenter,
            context: Context,
            onPositive: (AlertDialog?) -> Unit = {},
            onDismiss: () -> Unit = {}
        ): AlertDialog {
            return AbTestUtil.SearchResultHopeRegister.createDialogWithListener(
                context,
                AlertDialog.Builder(context).setMessage(R.string.no_permission_offer_dialog_finish)
                    .setOnDismissListener { closed ->
                        onDismiss.invoke()
                        // Any close of the tracked dialog, by button or otherwise, sets FINISH after onDismiss has run.
                        // Every predicate allows FINISH.
                        if (presenter.currentDialog === closed) {
                            presenter.dialogState = DialogState.FINISH
                        }
                    }
                    .setPositiveButton(R.string.no_permission_offer_dialog_ok) { _, _ -> onPositive.invoke(presenter.currentDialog) }
            )
        }

        /**
         * 更新ダイアログ生成
         *
         * @param context コンテキスト
         * @param onPositive 許可する場合のボタン押下時イベント
         * @param onNegative 許可しない場合のボタン押下時イベント
         *
         * @return 更新ダイアログ
         */
        fun createUpdateDialog(
            presenter: OfferPermissionDialogPresenter,
            context: Context,
            onPositive: (AlertDialog?) -> Unit = DefaultDialogCallbacks.POSITIVE,
            onNegative: (AlertDialog?) -> Unit = DefaultDialogCallbacks.NEGATIVE,
            onDismiss: () -> Unit = {}
        ): AlertDialog {
            return AbTestUtil.SearchResultHopeRegister.createDialogWithListener(
                context,
                AlertDialog.Builder(context).setMessage(R.string.no_permission_offer_dialog_message)
                    .setOnDismissListener { closed ->
                        onDismiss.invoke()
                        // As with the finish dialog, any close of the tracked dialog leaves the state at FINISH.
                        if (presenter.currentDialog === closed) {
                            presenter.dialogState = DialogState.FINISH
                        }
                    }
                    .setPositiveButton(
                        R.string.no_permission_offer_dialog_button_positive,
                        DialogButtonListener(0, presenter, context, onPositive)
                    )
                    .setNegativeButton(
                        R.string.no_permission_offer_dialog_button_negative,
                        DialogButtonListener(1, presenter, context, onNegative)
                    )
            )
        }
    }
}
