/*
 * Builds one row of the work-history-check list by passing an item type and the matching data
 * holder to AdapterItem, which keeps the pair together for the adapter.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

public final class EntryResumeWorkHistoryCheckItem
        extends AdapterItem<EntryResumeWorkHistoryCheckItemType, EntryResumeWorkHistoryCheckItemComponents> {

    public EntryResumeWorkHistoryCheckItem(
            final EntryResumeWorkHistoryCheckItemType type,
            final EntryResumeWorkHistoryCheckItemComponents components) {
        super(type, components);
    }

}
