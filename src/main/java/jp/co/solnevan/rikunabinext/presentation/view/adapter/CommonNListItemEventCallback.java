/*
 * Receives row events from a job entry list: a tap on an entry, and a toggle on it with the new
 * toggled state, each with the entry's position.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public interface CommonNListItemEventCallback {
    void onEntryClick(View view, final CommonNListJobEntry entry, int position);
    void onEntryToggle(View view, CommonNListJobEntry entry, int position, boolean toggledState);
}
