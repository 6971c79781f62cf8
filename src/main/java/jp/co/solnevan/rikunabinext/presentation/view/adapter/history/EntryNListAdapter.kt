/*
 * Shows a nullable list of CommonNListJobEntry as ListView rows in one of two layouts, chosen on
 * each getView call by context.isHistoryDeadlineEnabled(). Each branch inflates its own layout
 * when no recycled view is given, stores a matching holder in the view's tag, binds the entry with
 * the login state from MastersUtil, and passes the callback and position for clicks. A null items
 * list gives a count of zero. context is dereferenced with !!, so it must be set before any row is
 * drawn.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.history

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.parser.isHistoryDeadlineEnabled
import jp.co.solnevan.rikunabinext.presentation.view.holder.CassetteEmphasisDeadlineWithEntryItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.EntryWithCallbackNItemHolder
import jp.co.solnevan.rikunabinext.util.MastersUtil

open class EntryNListAdapter(
    var context: Context?,
    var items: List<CommonNListJobEntry>?,
    var callback: EntryNListItemEventCallback?
) : BaseAdapter() {

    override fun getCount() = items?.size ?: 0

    override fun getItem(position: Int): Any? {
        return items?.get(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each branch casts view.tag to its own holder type, so a recycled view is expected to
        // come from the same branch.
        if (context!!.isHistoryDeadlineEnabled()) {
            val view = convertView
                ?: View.inflate(context, R.layout.common_n_list_cassette_entry_emphasis_deadline, null).also {
                    it.tag = CassetteEmphasisDeadlineWithEntryItemHolder().apply {
                        findViews(it)
                    }
                }
            val cassetteEmphasisDeadlineWithEntryItemHolder =
                view.tag as CassetteEmphasisDeadlineWithEntryItemHolder
            // getItem returns Any?, so the entry is cast back to a nullable CommonNListJobEntry,
            // and a null entry is passed on to the holder as it is.
            getItem(position).run {
                this as CommonNListJobEntry?
            }.let { jobEntry ->
                val isLoggedIn = MastersUtil.isMemberLoggedIn(context!!)
                cassetteEmphasisDeadlineWithEntryItemHolder.bindPublishItem(jobEntry, isLoggedIn)
                cassetteEmphasisDeadlineWithEntryItemHolder.bindClickListeners(
                    jobEntry, isLoggedIn,
                    callback, position, null
                )
                // Copying the var into a local makes the lambda use the callback set at bind time,
                // not one assigned to the field later.
                val eventCallback = callback
                // This comes after bindClickListeners, so it replaces any listener that call may
                // have put on applicationButton.
                cassetteEmphasisDeadlineWithEntryItemHolder.applicationButton.setOnClickListener {
                    eventCallback?.onEntryJobClick(jobEntry)
                }
            }
            return view
        } else {
            val view = convertView
                ?: View.inflate(context, R.layout.common_n_list_cassette_entry, null).also {
                    it.tag = EntryWithCallbackNItemHolder().apply {
                        findViews(it)
                    }
                }
            val entryWithCallbackNItemHolder = view.tag as EntryWithCallbackNItemHolder
            getItem(position).run {
                this as CommonNListJobEntry?
            }.let { jobEntry ->
                val isLoggedIn = MastersUtil.isMemberLoggedIn(context!!)
                entryWithCallbackNItemHolder.bindPublishItem(jobEntry, isLoggedIn)
                entryWithCallbackNItemHolder.bindWithCallback(
                    jobEntry, isLoggedIn,
                    callback, position
                )
            }
            return view
        }
    }

    /**
     * Ids are plain positions, so an entry's id changes whenever the list is reordered or
     * shortened.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
