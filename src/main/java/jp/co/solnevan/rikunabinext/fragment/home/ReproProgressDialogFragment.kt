/*
 * Shows the Repro progress layout as a frameless dialog that fills the screen over a transparent
 * background. The style is set in onCreate, before the dialog is built. onCreateView hands taps on
 * the root view to SingleTapDispatchListenerImpl, wrapping this fragment as its click handler.
 * onActivityCreated then stretches the window. The fragment's own onClick has an empty body.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl

/**
 * Repro進捗ダイアログ
 */
class ReproProgressDialogFragment : DialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // スタイルの設定
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.RNNAppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_repro_progress, container, false)
        // Clicks on the root view reach this class's onClick only through the wrapping listener.
        view.setOnClickListener(SingleTapDispatchListenerImpl(this))

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ダイアログのサイズを設定
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val params = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // The changed attributes are assigned back so the window applies the new width and
                // height.
                window.attributes = params
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {

    }
}
