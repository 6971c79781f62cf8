/*
 * Forwards a click on the entry control of an entry-complete cassette to the callback. It passes
 * the clicked view, plus the entry and list position captured at construction.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter

/**
 * エントリー完了画面案件エントリーのクリックリスナ
 */
class EntryCompleteEntryClickListener(private val callback: NListDialogAdapter.NListDialogEventCallback,
                                      private val entry: CommonNListJobEntry, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        callback.onEntryClick(view, entry, position)
    }
}
