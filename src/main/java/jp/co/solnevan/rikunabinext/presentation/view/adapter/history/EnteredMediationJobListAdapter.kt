/*
 * Shows entered mediation jobs as rows holding a company name and a job name. A constructor-built
 * ViewHolder inflates each row once and is kept in the view's tag for reuse. Each tap on a row's
 * root view is passed to Callback with that view and the row's position.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0830.EntryCompletedMediationJobResponse

/**
 * 応募済みの仲介求人一覧のリストアダプタークラス
 *
 * @param items 応募済みの仲介求人entity
 * @param callback 応募済み求人のクリック時コールバック
 */
class EnteredMediationJobListAdapter(
    val items: List<EntryCompletedMediationJobResponse.EntryHistory>,
    private val callback: Callback
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item: EntryCompletedMediationJobResponse.EntryHistory = items[position]
        val holder: ViewHolder
        val view: View

        // A row is inflated only when the list has no view to recycle. Otherwise the holder stored
        // earlier is read back from the tag.
        if (convertView == null) {
            holder = ViewHolder(parent.context, parent)
            view = holder.rootView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        holder.companyName.text = item.companyName
        holder.jobName.text = item.jobName

        // The listener is set again on every bind because a recycled view now stands for a
        // different position.
        holder.rootView.setOnClickListener {
            callback.onItemClicked(holder.rootView, position)
        }
        return view
    }

    /**
     * Every row counts as disabled, so the list's own item-click handling and selector do not
     * apply. Taps reach the callback only through the listener set in getView.
     */
    override fun isEnabled(position: Int): Boolean = false

    /**
     * ViewHolder
     *
     * @param rootView カセットのルートビュー
     * @param companyName 会社名
     * @param jobName 求人名
     */
    data class ViewHolder(
        val rootView: View,
        val companyName: TextView,
        val jobName: TextView
    ) {
        /**
         * Inflating against the parent without attaching it lets the row take its layout params
         * from the parent, and ListView attaches it later.
         */
        constructor(context: Context, parent: ViewGroup) : this(
            LayoutInflater.from(context)
                .inflate(R.layout.entered_mediation_job_list_cassette, parent, false)
        )

        /**
         * The private constructor looks up both text views from the inflated root, so the public
         * constructor yields a fully wired holder.
         */
        private constructor(rootView: View) : this(
            rootView,
            rootView.findViewById(R.id.entried_mediation_job_company_name),
            rootView.findViewById(R.id.entried_mediation_job_name)
        )
    }

    /**
     * 応募済みの仲介求人一覧のリストクリックコールバック
     */
    interface Callback {
        /**
         * The position it receives is the adapter index, which can be used to look up items.
         */
        fun onItemClicked(v: View, position: Int)
    }
}
