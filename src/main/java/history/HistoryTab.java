package history;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

/**
 * The tabs of the history screen, in their pager order: viewed jobs, drafts, applied jobs. index is
 * the tab's pager position; the declaration order is read through ordinal() as well. url is the RO
 * page the tab's web view shows first. Passed in
 * intents as a Serializable under "initHistoryTab@HistoryActivity".
 */
public enum HistoryTab {
    VIEWED(0, R.string.history_tab_viewed, ApiConstants.BASE_URL + "ro/history/viewed/"),
    DRAFT(1, R.string.history_tab_draft, ApiConstants.BASE_URL + "ro/history/draft/"),
    ENTRY(2, R.string.history_tab_entry, ApiConstants.BASE_URL + "ro/history/entry/");

    public final int index;

    public final int titleResId;

    public final String url;

    HistoryTab(int index, int titleResId, String url) {
        this.index = index;
        this.titleResId = titleResId;
        this.url = url;
    }
}
