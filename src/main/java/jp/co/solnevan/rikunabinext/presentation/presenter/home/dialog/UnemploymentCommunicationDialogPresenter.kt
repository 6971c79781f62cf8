/*
 * Implements the dialog event delegate by forwarding each of its four events unchanged to the
 * wrapped delegate. It also holds the dialog's view references. The listener classes in this
 * package call presenter.delegate directly rather than these overrides, so both paths reach the
 * same delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

class UnemploymentCommunicationDialogPresenter(internal val delegate: UnemploymentCommunicationDialogEventDelegate) :
    UnemploymentCommunicationDialogEventDelegate {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var holder: ViewHolder

    override fun onJobClick(entry: CommonNListJobEntry) = delegate.onJobClick(entry)

    override fun onJobDetailClick(entry: CommonNListJobEntry) = delegate.onJobDetailClick(entry)

    override fun onSearch(condition: SearchCondition) = delegate.onSearch(condition)

    override fun onDismiss() = delegate.onDismiss()

    /**
     * Needs fragment.view to be non-null, so it throws NullPointerException if built before the
     * fragment's view exists.
     */
    class ViewHolder(fragment: Fragment) {
        internal val titleView: TextView = fragment.view!!.findViewById(R.id.unemploymentCommunicationTitle)

        // Looked up as an ImageView but exposed only as View.
        internal val cancelView: View = fragment.view!!.findViewById<ImageView>(R.id.unemploymentCommunicationCancel)

        internal val recyclerView: RecyclerView = fragment.view!!.findViewById(R.id.unemploymentCommunicationRecycler)
    }
}
