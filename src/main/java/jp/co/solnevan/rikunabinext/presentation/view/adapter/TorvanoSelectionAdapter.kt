/*
 * Shows a fixed list of job entries in one caller-supplied layout and hands each bind to a
 * TorvanoSelectionItemPresenter's jobCardPresenter. Context and presenter are lateinit and are set
 * in onCreateViewHolder, which has to run before onBindViewHolder uses them.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

class TorvanoSelectionAdapter(
        private val entries: List<CommonNListJobEntry>,
        @LayoutRes private val layoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    override fun getItemCount(): Int = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // Creates the presenter only once, however many holders are created.
        if (!::presenter.isInitialized) {
            presenter = TorvanoSelectionItemPresenter()
        }
        val v = View.inflate(context, layoutId, null)
        return TorvanoSelectionItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TorvanoSelectionItemViewHolder
        presenter.jobCardPresenter.bindEntry(context, holder, entries[position])
    }

    private lateinit var presenter: TorvanoSelectionItemPresenter
}
