/*
 * Forwards a click on a job in the entry-complete dialog to the callback. It passes only the
 * captured entry; unlike the entry listener, it sends neither the view nor a position.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter

/**
 * エントリー完了画面案件のクリックリスナ
 */
class EntryCompleteJobClickListener(private val callback: NListDialogAdapter.NListDialogEventCallback,
                                    private val entry: CommonNListJobEntry) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback.onEntryJobClick(entry)
    }
}
