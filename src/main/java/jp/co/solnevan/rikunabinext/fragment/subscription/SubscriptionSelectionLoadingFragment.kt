/*
 * Displays a static loading layout during subscription selection; it holds no state and wires no
 * listeners.
 */
package jp.co.solnevan.rikunabinext.fragment.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R

/**
 * 定期購読選択ローディング画面
 */
class SubscriptionSelectionLoadingFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_subscription_selection_loading,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
