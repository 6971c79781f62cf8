/*
 * Shows the finish layout as a dialog, filled by the finish presenter inside a
 * TorvanoSelectionEscapePresenter, based on the result code and count passed in the arguments.
 * Both variants get the same click action, which closes the dialog.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionActivity
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionEscapePresenter

/**
 * 気になる選考を途中で抜けてホームに戻った時に、その結果を伝えるダイアログ。
 * ESCAPE_OK は登録件数を、それ以外は登録できなかった旨を完了画面と同じ内容で表示し、ボタンで閉じる
 */
class TorvanoSelectionEscapeDialogFragment : DialogFragment() {

    private val escapePresenter = TorvanoSelectionEscapePresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_torvano_selection_finish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a ResultCode, becomes null and takes the not-OK
        // branch.
        val resultCode = arguments?.getSerializable("arguments_key_result_code") as? TorvanoSelectionActivity.ResultCode
        // The count is 0 when arguments are null; Bundle.getInt also returns 0 for a missing key.
        val additionCount = arguments?.getInt("arguments_key_addition_count") ?: 0
        // dismissAllowingStateLoss lets the button close the dialog even after the fragment's
        // state has been saved.
        val onClick = { dismissAllowingStateLoss() }
        if (resultCode == TorvanoSelectionActivity.ResultCode.ESCAPE_OK) {
            escapePresenter.finishPresenter.bindFinishContent(requireActivity(), view, additionCount, onClick)
        } else {
            escapePresenter.finishPresenter.bindNgContent(view, onClick)
        }
    }
}
