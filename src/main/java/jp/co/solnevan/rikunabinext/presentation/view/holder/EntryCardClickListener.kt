/*
 * Forwards a click on an applied-job card to the callback's onEntryClick, passing the clicked
 * view, the entry and the list position fixed when the listener was built.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * 応募した求人カードクリックリスナー
 */
class EntryCardClickListener(
    private val callback: EntryNListItemEventCallback, private val entry: CommonNListJobEntry, private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.onEntryClick(v, entry, position)
    }
}
