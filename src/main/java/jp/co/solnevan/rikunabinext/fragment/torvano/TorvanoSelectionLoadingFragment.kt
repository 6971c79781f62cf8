/*
 * Inflates the loading layout shown while the Torvano selection is submitted, logs the selection
 * event on bindContext and reports that a selection is held.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent

/**
 * 気になる選考の登録中に表示するローディング画面
 */
class TorvanoSelectionLoadingFragment : Fragment(), TorvanoSelectionFragmentInterface {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_torvano_selection_loading, container, false)
    }

    override fun bindContext(context: Context) {
        logSelectionEvent(context)
    }

    /**
     * Always true: the selection is being submitted while this screen shows.
     */
    override fun hasSelection(): Boolean {
        return true
    }
}
