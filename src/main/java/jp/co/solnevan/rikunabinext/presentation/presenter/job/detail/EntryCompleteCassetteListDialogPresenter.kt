/*
 * Forwards clicks from the entry-complete list dialog to the events object, which the presenter
 * also implements by delegation. AttachLayout1 handles the close button, and AttachLayout2 relays
 * the adapter's callbacks to the matching events methods. ViewHolder looks up both views when it
 * is constructed, so a layout that lacks either id throws at that point.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter

/**
 * エントリー完了カセットリストダイアログのプレゼンター
 */
class EntryCompleteCassetteListDialogPresenter(
        private val events: EntryCompleteCassetteListDialogEvents
) : EntryCompleteCassetteListDialogEvents by events {

    /**
     * ビューホルダー
     */
    class ViewHolder(view: View) {
        val closeButton: ImageView = view.findViewById(R.id.entry_complete_dialog_list_close_button)
        val listView: RecyclerView = view.findViewById(R.id.dialog_entry_complete_list_view)
    }

    /**
     * 閉じるボタンのクリックリスナー
     */
    inner class AttachLayout1 : View.OnClickListener {
        override fun onClick(v: View) {
            events.onCloseClick()
        }
    }

    /**
     * リストダイアログのイベントコールバック
     */
    inner class AttachLayout2 : NListDialogAdapter.NListDialogEventCallback {
        override fun onEntryToggle(view: View, entry: CommonNListJobEntry, position: Int, isChecked: Boolean) {
        }

        override fun onEntryClick(view: View, entry: CommonNListJobEntry?, position: Int) {
            // A null entry is dropped, so onEntryFormClick never receives null.
            entry?.let {
                events.onEntryFormClick(it)
            }
        }

        override fun onEntryJobClick(entry: CommonNListJobEntry?) {
            // The job click follows the same null rule.
            entry?.let {
                events.onJobClick(it)
            }
        }

        override fun onAllJobsShowClick() {
            events.onListButtonClick()
        }
    }

    // CassetteListDialog
    lateinit var adapter: NListDialogAdapter
    /**
     * adapter and viewHolder are lateinit, so reading either one before it is assigned throws.
     */
    lateinit var viewHolder: ViewHolder

}
