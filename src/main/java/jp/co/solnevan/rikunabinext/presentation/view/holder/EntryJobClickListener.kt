/*
 * Forwards a click to the callback's onEntryJobClick with the entry captured at construction;
 * neither the clicked view nor a position is passed on.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * 求人リンククリックリスナー
 */
class EntryJobClickListener(
    private val callback: EntryNListItemEventCallback, private val entry: CommonNListJobEntry
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onEntryJobClick(entry)
    }
}
