/*
 * Renders a mixed list of EmptyItem entries in a RecyclerView, choosing each row's layout and view
 * holder from the ordinal of the item's viewType. onCreateViewHolder inflates the layout and
 * builds the holder, mostly through createViewHolder; onBindViewHolder then sends each item to
 * bindItem, which casts holder and item to matching subtypes. MAIN_RESUME_INPUT_STATUS is handled
 * separately: it binds three status sections, and its holder also embeds a nested default item,
 * bound through the same bindItem. Only one of the status group and that default item is shown.
 * addItems appends without notifying the adapter.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import unnamed.ItemClickListener

class EmptyRecyclerAdapter(
    private val context: Context,
    items: List<EmptyItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable copy of the constructor list, so addItems can append without changing the caller's
     * list.
     */
    val items: MutableList<EmptyItem> = items.toMutableList()

    fun addItems(items: List<EmptyItem>) {
        // Only appends; the caller has to notify the adapter afterwards for new rows to appear.
        this.items.addAll(items)
    }


    /**
     * The enum ordinal is the view type; onCreateViewHolder maps it back by searching the enum
     * values.
     */
    override fun getItemViewType(position: Int) = items[position].viewType.ordinal

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Falls back to the adapter's own context when the parent reports none.
        val context = parent.context?:context
        // An unknown ordinal becomes UNDEFINED, whose layoutRes is still inflated before
        // createViewHolder replaces it with an Empty holder over a bare View.
        val type = EmptyItem.ViewType.values().find { it.ordinal == viewType }?: EmptyItem.ViewType.UNDEFINED
        val view = LayoutInflater.from(context).inflate(type.layoutRes, parent, false)

        return when(type) {
            // Built here because createViewHolder has no branch for this type and would return an
            // Empty holder.
            EmptyItem.ViewType.MAIN_RESUME_INPUT_STATUS -> EmptyItemViewHolder.MainResumeInputStatus(view)
            else -> createViewHolder(type, view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are expected to come from onCreateViewHolder; the cast also lets holder be
        // passed to bindItem.
        holder as EmptyItemViewHolder
        val item = items[position]

        // Every other type is bound directly by bindItem.
        if (item.viewType != EmptyItem.ViewType.MAIN_RESUME_INPUT_STATUS) {
            bindItem(holder, item)
            return
        }
        holder as EmptyItemViewHolder.MainResumeInputStatus
        item as EmptyItem.MainResumeInputStatus

        holder.titleView.setText(item.titleRes)
        holder.descriptionView.setText(item.descriptionRes)

        // All three sections are bound before isAllHidden is checked below.
        holder.inputStatusView.run {
            bindWorkHistory(item.info, item.doClickWh)
            bindElqSection(item.info, item.doClickElq)
            bindHopeCondition(item.condition, item.doClickHc)
        }

        // The nested view is inflated only on a holder's first bind, and recycled holders reuse
        // child 0. The default item's viewType therefore has to stay the same for a given holder.
        val view = if (holder.defaultContainer.childCount == 0) {
            View.inflate(context, item.defaultItem.viewType.layoutRes, holder.defaultContainer)
        } else {
            holder.defaultContainer.getChildAt(0)
        }
        // The nested holder is cached on the outer holder, so it is built once and rebound on
        // every bind.
        if (holder.parentHolder == null) {
            holder.parentHolder = createViewHolder(item.defaultItem.viewType, view)
        }
        bindItem(holder.parentHolder!!, item.defaultItem)

        // Exactly one area is visible: the default item appears only when every status section is
        // hidden.
        if (holder.inputStatusView.isAllHidden()) {
            holder.groupView.visibility = View.GONE
            holder.defaultContainer.visibility = View.VISIBLE
        } else {
            holder.groupView.visibility = View.VISIBLE
            holder.defaultContainer.visibility = View.GONE
        }
    }


    /**
     * Types without their own branch, including UNDEFINED and MAIN_RESUME_INPUT_STATUS, get an
     * Empty holder. It wraps a fresh unattached View, and the passed view is discarded.
     */
    private fun createViewHolder(type: EmptyItem.ViewType, view: View): EmptyItemViewHolder =
        when(type) {

            EmptyItem.ViewType.MAIN -> EmptyItemViewHolder.Main(view)
            EmptyItem.ViewType.MAIN_FOR_NO_CASSETTE -> EmptyItemViewHolder.MainForNoCassette(view)
            EmptyItem.ViewType.MAIN_ONLY_TEXT -> EmptyItemViewHolder.MainOnlyText(view)
            EmptyItem.ViewType.SPACE -> EmptyItemViewHolder.Space(view)

            EmptyItem.ViewType.JOB_CASSETTE -> EmptyItemViewHolder.JobCassette(view)

            EmptyItem.ViewType.TORVANO_MYSELF_HEADER -> EmptyItemViewHolder.TorvanoMyselfHeader(view)

            EmptyItem.ViewType.JOB_LIST_TITLE -> EmptyItemViewHolder.JobListTitle(view)
            EmptyItem.ViewType.JOB_LIST_DESCRIPTION -> EmptyItemViewHolder.JobListDescription(view)
            EmptyItem.ViewType.ENTERED_MEDIATION_LIST_BUTTON -> EmptyItemViewHolder.EnteredMediationListButton(view)

            else -> EmptyItemViewHolder.Empty(View(context))
        }


    /**
     * Each branch casts both arguments to the subtypes for item.viewType, so a mismatched pair
     * throws ClassCastException. Types with no branch are left unbound.
     */
    private fun bindItem(holder: EmptyItemViewHolder, item: EmptyItem) {
        when (item.viewType) {
            EmptyItem.ViewType.SPACE -> {
                holder as EmptyItemViewHolder.Space
                item as EmptyItem.Space
                // sizeRes is written straight into layoutParams.height as a pixel value, with no
                // dimension lookup.
                holder.spaceView.layoutParams.height = (item.sizeRes)
            }
            EmptyItem.ViewType.MAIN -> {
                holder as EmptyItemViewHolder.Main
                item as EmptyItem.Main
                // Safe calls, so a layout that lacks any of these views still binds.
                holder.messageView?.setText(item.messageRes)
                holder.imageView?.setImageDrawable(ContextCompat.getDrawable(context, item.imageRes))
                holder.promView?.setText(item.promRes)
            }
            EmptyItem.ViewType.MAIN_FOR_NO_CASSETTE -> {
                holder as EmptyItemViewHolder.MainForNoCassette
                item as EmptyItem.MainForNoCassette
                holder.messageView?.setText(item.messageRes)
                holder.imageView?.setImageDrawable(ContextCompat.getDrawable(context, item.imageRes))
                holder.promView?.setText(item.promRes)
            }
            EmptyItem.ViewType.MAIN_ONLY_TEXT -> {
                holder as EmptyItemViewHolder.MainOnlyText
                item as EmptyItem.MainOnlyText
                holder.textView.setText(item.textRes)
            }

            EmptyItem.ViewType.TORVANO_MYSELF_HEADER -> {
                holder as EmptyItemViewHolder.TorvanoMyselfHeader
                item as EmptyItem.TorvanoMyselfHeader
                // Null or empty text hides the header while keeping its space. Selection and
                // listeners are cleared so a recycled holder keeps no earlier state.
                if (TextUtils.isEmpty(item.text)) {
                    holder.view.visibility = View.INVISIBLE
                    holder.changeJobView.isSelected = false
                    holder.changeCompanyView.isSelected = false
                    holder.changeJobView.setOnClickListener(null)
                    holder.changeCompanyView.setOnClickListener(null)
                } else {
                    holder.view.visibility = View.VISIBLE
                    val jobName = "joblist"
                    // Text equal to "joblist" selects the job tab and makes only the company tab
                    // clickable, with 0. Any other text selects the company tab and makes only the
                    // job tab clickable, with 1.
                    when {
                        TextUtils.equals(item.text, jobName) -> {
                            holder.changeJobView.isSelected = true
                            holder.changeCompanyView.isSelected = false
                            holder.changeJobView.setOnClickListener(null)
                            holder.changeCompanyView.setOnClickListener(ItemClickListener(0, item))
                        }
                        else -> {
                            holder.changeJobView.isSelected = false
                            holder.changeCompanyView.isSelected = true
                            holder.changeJobView.setOnClickListener(ItemClickListener(1, item))
                            holder.changeCompanyView.setOnClickListener(null)
                        }
                    }
                }
            }

            EmptyItem.ViewType.JOB_LIST_TITLE -> {
                holder as EmptyItemViewHolder.JobListTitle
                item as EmptyItem.JobListTitle
                holder.titleView.setText(item.titleRes)
            }

            EmptyItem.ViewType.JOB_LIST_DESCRIPTION -> {
                holder as EmptyItemViewHolder.JobListDescription
                item as EmptyItem.JobListDescription
                holder.descriptionView.setText(item.descriptionRes)
            }

            EmptyItem.ViewType.JOB_CASSETTE -> {
                holder as EmptyItemViewHolder.JobCassette
                item as EmptyItem.JobCassette

                holder.companyNameView.text = item.job.companyName
                holder.jobNameView.text = item.job.jobName

                val imageUrl = item.job.n?.imageUrl
                // A missing n, a null URL and an empty URL all hide the whole image area.
                if (TextUtils.isEmpty(imageUrl)) {
                    holder.imageAreaView.visibility = View.GONE
                    holder.imageView.visibility = View.GONE
                    holder.progressView.visibility = View.GONE
                } else {
                    // While loading, the area and progress view are shown and the image is hidden.
                    // Success swaps the progress view for the image, and an error hides the whole
                    // area.
                    holder.imageAreaView.visibility = View.VISIBLE
                    holder.imageView.visibility = View.GONE
                    holder.progressView.visibility = View.VISIBLE
                    Picasso.with(context)
                        .load(imageUrl)
                        .into(holder.imageView, object : Callback {
                            override fun onSuccess() {
                                holder.imageView.visibility = View.VISIBLE
                                holder.progressView.visibility = View.GONE
                            }
                            override fun onError() {
                                holder.imageAreaView.visibility = View.GONE
                                holder.imageView.visibility = View.GONE
                                holder.progressView.visibility = View.GONE
                            }
                        })
                }

                // Reassigned on every bind, so a recycled row calls back with its current job and
                // the clicked view.
                holder.areaView.setOnClickListener { item.onJobClick(it, item.job) }
            }

            EmptyItem.ViewType.ENTERED_MEDIATION_LIST_BUTTON -> {
                holder as EmptyItemViewHolder.EnteredMediationListButton
                item as EmptyItem.EnteredMediationListButton
                holder.textView.setOnClickListener { item.doClick() }
            }

            else -> {
            }
        }
    }
}
