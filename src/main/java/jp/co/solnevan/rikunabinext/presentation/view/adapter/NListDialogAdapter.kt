/*
 * Feeds a RecyclerView in a dialog from a list of NListDialogItem rows, mapping each row's
 * ViewType ordinal to a layout and a matching NListDialogViewHolder subclass. getItemViewType
 * emits the ordinal, onCreateViewHolder turns it back into the enum to inflate and wrap the view,
 * and onBindViewHolder casts both holder and item by that same enum before filling them. The three
 * job cassette kinds share title, image and focus-point binding through CommonNListItemHolder
 * helpers. They differ in how the application button and the new-arrival tag are shown. All clicks
 * go to the single NListDialogEventCallback passed in.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.store.api.parser.getApplicationButtonLabelRes
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.DialogNItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.EntryCompleteCassetteItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.UnemploymentCommunicationDialogCassetteItemHolder

/**
 * itemList is read by position on every count, type and bind call, so any change to it has to be
 * reported to the adapter through RecyclerView's notify methods. showApplyUrl affects only the
 * plain CASSETTE kind.
 */
class NListDialogAdapter(
    private val context: Context,
    private val itemList: ArrayList<NListDialogItem>,
    private val showApplyUrl: Boolean,
    private val callback: NListDialogEventCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adds the show-all action to the entry callbacks. onEntryClick and onEntryJobClick, used by
     * the cassettes below, come from EntryNListItemEventCallback.
     */
    interface NListDialogEventCallback : EntryNListItemEventCallback {
        fun onAllJobsShowClick()
    }

    override fun getItemCount() = itemList.size

    /**
     * The enum ordinal is the view type, and onCreateViewHolder decodes it with the same ordinal
     * lookup, so the two must stay in step.
     */
    override fun getItemViewType(position: Int) = itemList[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created by this adapter is an NListDialogViewHolder. The inner casts rely
        // on each item's viewType matching its subclass, which each NListDialogItem subclass fixes
        // in its constructor.
        holder as NListDialogViewHolder

        val item = itemList[position]
        when (item.viewType) {
            NListDialogItem.ViewType.SPACE -> {
                holder as NListDialogViewHolder.Space
                item as NListDialogItem.Space
                // Changes the existing layout params in place. For example, a Space(24) item sets
                // the spacer's height to 24 pixels.
                holder.spacer.layoutParams.height = item.height
            }

            NListDialogItem.ViewType.JOB_LIST_DESCRIPTION -> {
                holder as NListDialogViewHolder.JobListDescription
                item as NListDialogItem.JobListDescription
                // item.text is an Int, so this calls the resource-id overload of setText.
                holder.descriptionView.setText(item.text)
            }

            NListDialogItem.ViewType.CASSETTE -> {
                holder as NListDialogViewHolder.Cassette
                item as NListDialogItem.Cassette
                setupDialogCassette(holder.cassetteHolder, item.jobEntry, position, callback)
            }

            NListDialogItem.ViewType.ENTRY_COMPLETE_DIALOG_CASSETTE -> {
                holder as NListDialogViewHolder.EntryCompleteDialogCassette
                item as NListDialogItem.EntryCompleteDialogCassette
                setupEntryCompleteCassette(holder.entryCompleteHolder, item.jobEntry, position)
            }

            NListDialogItem.ViewType.UC_DIALOG_CASSETTE -> {
                holder as NListDialogViewHolder.UcDialogCassette
                item as NListDialogItem.UcDialogCassette
                setupUcCassette(holder.ucHolder, item.jobEntry, position)
            }

            NListDialogItem.ViewType.ALL_JOBS_SHOW_BUTTON -> {
                holder as NListDialogViewHolder.AllJobsShowButton
                // The footer carries no data, so only the holder is cast. Its listener is attached
                // again on each bind.
                holder.showAllButton.setOnClickListener { callback.onAllJobsShowClick() }
            }

            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is preferred so that inflation uses the parent's theme. The
        // constructor context is the fallback.
        val viewContext = parent.context ?: context
        // Reverses getItemViewType. An int with no matching ordinal becomes UNDEFINED.
        val viewHolderType = NListDialogItem.ViewType.values()
            .find { it.ordinal == viewType } ?: NListDialogItem.ViewType.UNDEFINED
        val view = LayoutInflater.from(viewContext).inflate(viewHolderType.layoutRes, parent, false)

        return when (viewHolderType) {
            NListDialogItem.ViewType.SPACE -> NListDialogViewHolder.Space(view)
            NListDialogItem.ViewType.JOB_LIST_DESCRIPTION -> NListDialogViewHolder.JobListDescription(view)
            NListDialogItem.ViewType.CASSETTE -> NListDialogViewHolder.Cassette(view)
            NListDialogItem.ViewType.ENTRY_COMPLETE_DIALOG_CASSETTE -> NListDialogViewHolder.EntryCompleteDialogCassette(view)
            NListDialogItem.ViewType.UC_DIALOG_CASSETTE -> NListDialogViewHolder.UcDialogCassette(view)
            NListDialogItem.ViewType.ALL_JOBS_SHOW_BUTTON -> NListDialogViewHolder.AllJobsShowButton(view)
            else -> NListDialogViewHolder.Empty(View(viewContext))
        }
    }

    /**
     * The application button is visible only when the adapter was built with showApplyUrl and the
     * entry has a non-empty applicationFormUrl. For example, showApplyUrl false hides the button
     * even when a URL is present.
     */
    private fun setupDialogCassette(
        viewHolder: DialogNItemHolder,
        jobEntry: CommonNListJobEntry,
        position: Int,
        callback: NListDialogEventCallback
    ) {
        viewHolder.companyName.text = jobEntry.title.officialCompanyName
        viewHolder.settingName.text = jobEntry.title.settingName

        CommonNListItemHolder.loadJobImage(
            jobEntry,
            viewHolder.imageArea,
            viewHolder.imageProgress,
            viewHolder.image
        )

        // Binds the work place and the two select views, passing null for each remaining slot.
        CommonNListItemHolder.bindFocusPoints(
            jobEntry,
            viewHolder.workPlace,
            null,
            viewHolder.select1,
            null,
            viewHolder.select2,
            null
        )

        viewHolder.applicationButton.apply {
            visibility =
                if (showApplyUrl && !TextUtils.isEmpty(jobEntry.applicationFormUrl)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            setText(viewHolder.convertView.context.getApplicationButtonLabelRes())
        }

        viewHolder.apply {
            // A tap on the whole cassette reports the position captured at bind time; a tap on the
            // button reports only the entry.
            convertView.setOnClickListener { callback.onEntryClick(it, jobEntry, position) }
            applicationButton.setOnClickListener { callback.onEntryJobClick(jobEntry) }
        }
    }

    /**
     * Binds the same fields as the plain cassette. Here the button's visibility depends on the
     * form URL alone, without consulting showApplyUrl, and clicks go to the adapter-level
     * callback.
     */
    private fun setupEntryCompleteCassette(
        viewHolder: EntryCompleteCassetteItemHolder,
        jobEntry: CommonNListJobEntry,
        position: Int
    ) {

        viewHolder.companyName.text = jobEntry.title.officialCompanyName
        viewHolder.settingName.text = jobEntry.title.settingName

        CommonNListItemHolder.loadJobImage(
            jobEntry,
            viewHolder.imageArea,
            viewHolder.imageProgress,
            viewHolder.image
        )

        CommonNListItemHolder.bindFocusPoints(
            jobEntry,
            viewHolder.workPlace,
            null,
            viewHolder.select1,
            null,
            viewHolder.select2,
            null
        )

        viewHolder.listApplicationButton.apply {
            visibility =
                if (TextUtils.isEmpty(jobEntry.applicationFormUrl)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            setText(viewHolder.convertView.context.getApplicationButtonLabelRes())
        }

        viewHolder.apply {
            convertView.setOnClickListener {
                callback.onEntryClick(it, jobEntry, position)
            }
            listApplicationButton.setOnClickListener {
                callback.onEntryJobClick(jobEntry)
            }
        }
    }

    /**
     * Also toggles the new-arrival tag from isNewArrival. The button's visibility depends only on
     * the form URL, and its label is not set in this method.
     */
    private fun setupUcCassette(
        viewHolder: UnemploymentCommunicationDialogCassetteItemHolder,
        jobEntry: CommonNListJobEntry,
        position: Int
    ) {
        viewHolder.apply {
            tagNew.visibility = if (jobEntry.isNewArrival) View.VISIBLE else View.GONE

            companyName.text = jobEntry.title.officialCompanyName
            settingName.text = jobEntry.title.settingName
            CommonNListItemHolder.loadJobImage(
                jobEntry,
                viewHolder.imageArea,
                viewHolder.imageProgress,
                viewHolder.image
            )
            CommonNListItemHolder.bindFocusPoints(
                jobEntry, viewHolder.workPlace, null,
                viewHolder.select1, null,
                viewHolder.select2, null
            )

            viewHolder.applicationButton.apply {
                visibility = if (TextUtils.isEmpty(jobEntry.applicationFormUrl)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            viewHolder.apply {
                // Uses itemView where the other two cassettes use convertView. The click still
                // reports the bind-time position.
                itemView.setOnClickListener {
                    callback.onEntryClick(it, jobEntry, position)
                }
                applicationButton.setOnClickListener {
                    callback.onEntryJobClick(jobEntry)
                }
            }
        }
    }
}
