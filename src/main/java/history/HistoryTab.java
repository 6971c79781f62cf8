package history;

import jp.co.solnevan.rikunabinext.R;

/**
 * The tabs of the history screen, in their pager order: viewed jobs, drafts, applied jobs. index is
 * the tab's pager position; the declaration order is read through ordinal() as well. Passed in
 * intents as a Serializable under "initHistoryTab@HistoryActivity".
 */
public enum HistoryTab {
    VIEWED(0, R.string.history_tab_viewed),
    DRAFT(1, R.string.history_tab_draft),
    ENTRY(2, R.string.history_tab_entry);

    public final int index;

    public final int titleResId;

    HistoryTab(int index, int titleResId) {
        this.index = index;
        this.titleResId = titleResId;
    }
}
