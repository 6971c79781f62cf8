/*
 * Binds an entry row whose apply button reports the tapped entry to an
 * EntryNListItemEventCallback, alongside the common click listeners.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback;

public class EntryWithCallbackNItemHolder extends EntryNItemHolder {

    public void bindWithCallback(final CommonNListJobEntry entry, boolean isLogined,
                                 final EntryNListItemEventCallback callback, final int listIndex) {
        bindClickListeners(entry, isLogined, callback, listIndex, null);

        // A new listener is set on each bind, so a reused holder reports the entry of its latest
        // bind; a null callback makes the tap do nothing.
        applicationButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onEntryJobClick(entry);
                        }
                    }
                });
    }
}
