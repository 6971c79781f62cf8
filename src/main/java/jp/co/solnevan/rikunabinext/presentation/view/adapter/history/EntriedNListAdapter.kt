/*
 * Shows a mutable list of ApplicationHistory entries as ListView rows, and reuses each row's views
 * through a ViewHolder kept in the row's tag. getView fills in the company name and the setting
 * name. It also sets two click listeners on the callback: a tap on the row passes the entry's job
 * and its position, and the history button passes the whole entry.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.ui.ApplicationHistory
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EnteredNListItemEventCallback

class EntriedNListAdapter(
    val items: MutableList<ApplicationHistory>,
    private val callback: EnteredNListItemEventCallback
) : BaseAdapter() {

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * The id comes from the entry's hashCode, so two entries with equal hash codes get the same
     * id.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()

    private data class ViewHolder(
        val rootView: View,
        val companyName: TextView,
        val settingName: TextView,
        val showHistory: TextView
    ) {

        // Inflates with attachToRoot false, so the parent supplies layout params but the row is
        // not added to it, then looks up the three child views.
        constructor(
            context: Context,
            parent: ViewGroup
        ) : this(
            LayoutInflater.from(context).inflate(R.layout.entried_n_list_cassette, parent, false)
        )

        private constructor(
            rootView: View
        ) : this(
            rootView,
            rootView.findViewById(R.id.rcm_company_name),
            rootView.findViewById(R.id.rcm_setting_name),
            rootView.findViewById(R.id.n_action_show_history_button)
        )
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val applicationHistory = items[position]
        // The .also applies only to a newly built holder, so only new rows get tagged; a recycled
        // row must already carry its ViewHolder as its tag or the cast fails.
        val data = convertView?.run { tag as ViewHolder } ?: ViewHolder(parent.context, parent)
            .also { it.rootView.tag = it }
        data.companyName.text = applicationHistory.job.title.officialCompanyName
        data.settingName.text = applicationHistory.job.title.settingName
        // Listeners are set again on every bind, so a recycled row drops the entry and position
        // captured by its earlier bind.
        data.rootView.setOnClickListener { callback.onEntryClick(it, applicationHistory.job, position) }
        data.showHistory.setOnClickListener { callback.onHistoryClick(applicationHistory) }
        return convertView ?: data.rootView
    }
}
