/*
 * Describes each row of the dialog list as a sealed subclass that fixes its own ViewType, and each
 * ViewType carries the layout the adapter inflates for it. The adapter uses the entries' ordinals
 * as integer view types, so the order of the entries is part of that mapping.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

sealed class NListDialogItem(val viewType: ViewType) {
    enum class ViewType(@LayoutRes val layoutRes: Int) {
        /**
         * Holds 0 in place of a layout and is the fallback for view types that match no other
         * entry.
         */
        UNDEFINED(0),
        SPACE(R.layout.recycler_common_item_space),
        JOB_LIST_DESCRIPTION(R.layout.dialog_n_list_item_description),
        CASSETTE(R.layout.dialog_n_list_item_cassette),
        ENTRY_COMPLETE_DIALOG_CASSETTE(R.layout.dialog_n_list_item_entry_complete_cassette),
        UC_DIALOG_CASSETTE(R.layout.dialog_n_list_item_cassette_uc),
        ALL_JOBS_SHOW_BUTTON(R.layout.dialog_n_list_item_entry_complete_cassette_list_footer)
    }

    class Space(public val height: Int) : NListDialogItem(ViewType.SPACE)
    /**
     * text is a string resource id, which the adapter passes to setText.
     */
    class JobListDescription(val text: Int) :
        NListDialogItem(ViewType.JOB_LIST_DESCRIPTION)

    class Cassette(val jobEntry: CommonNListJobEntry) : NListDialogItem(ViewType.CASSETTE)
    class EntryCompleteDialogCassette(val jobEntry: CommonNListJobEntry) :
        NListDialogItem(ViewType.ENTRY_COMPLETE_DIALOG_CASSETTE)
    class UcDialogCassette(val jobEntry: CommonNListJobEntry) :
        NListDialogItem(ViewType.UC_DIALOG_CASSETTE)
    class AllJobsShowButton : NListDialogItem(ViewType.ALL_JOBS_SHOW_BUTTON)
}
