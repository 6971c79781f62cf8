/*
 * Wraps each inflated row view in the holder subclass that matches one NListDialogItem.ViewType
 * and exposes the views the adapter binds. Space and JobListDescription cast the root view
 * directly, so their layouts must have an android.widget.Space or TextView as root, or
 * construction throws ClassCastException. The cassette holders delegate to shared item-holder
 * classes built over the same view.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.view.holder.DialogNItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.EntryCompleteCassetteItemHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.UnemploymentCommunicationDialogCassetteItemHolder

sealed class NListDialogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Space(view: View) : NListDialogViewHolder(view) {
        val spacer: android.widget.Space = view as android.widget.Space
    }

    class JobListDescription(view: View) : NListDialogViewHolder(view) {
        val descriptionView: TextView = view as TextView
    }

    class Cassette(view: View) : NListDialogViewHolder(view) {
        val cassetteHolder = DialogNItemHolder(view)
    }

    class EntryCompleteDialogCassette(view: View) : NListDialogViewHolder(view) {
        val entryCompleteHolder = EntryCompleteCassetteItemHolder(view)
    }

    class UcDialogCassette(view: View) : NListDialogViewHolder(view) {
        val ucHolder = UnemploymentCommunicationDialogCassetteItemHolder(view)
    }

    /**
     * Looks up the button by id inside the footer layout rather than using the root view.
     */
    class AllJobsShowButton(view: View) : NListDialogViewHolder(view) {
        val showAllButton: TextView = view.findViewById(
            R.id.dialog_entry_complete_all_show_button
        )
    }
    /**
     * Holds a bare View for view types without a matching holder. The adapter binds nothing to it.
     */
    class Empty(view: View) : NListDialogViewHolder(view)
}
