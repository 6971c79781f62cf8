/*
 * Shows a help dialog for subscription selection whose cancel button closes it; the window is
 * resized in onActivityCreated, after onCreateView has built the content.
 */
package jp.co.solnevan.rikunabinext.fragment.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog

/**
 * 定期購読ヘルプ/説明ダイアログ
 */
class SubscriptionSelectionHelpDialogFragment : DialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog already exists by this point, so its window can be sized.
        resizeDialog(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_subscription_selection,
            container,
            false
        )
            .apply {
                // No safe call is used, so the layout must contain this id or building the view
                // throws.
                findViewById<View>(R.id.dialog_subscription_selection_button_cancel)
                    .setOnClickListener {
                        dismiss()
                    }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
