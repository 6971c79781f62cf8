/*
 * Forwards a click on a draft cassette job to the callback, passing the entry fixed at
 * construction, so each row needs its own listener instance.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * カセット画面用 案件クリックリスナ
 */
class DraftCassetteJobClickListener(private val callback: EntryNListItemEventCallback, private val entry: CommonNListJobEntry) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback.onEntryJobClick(entry)
    }
}
