/*
 * Extends the job entry row callbacks with one for a tap on an application-history item.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import jp.co.solnevan.rikunabinext.data.entity.ui.ApplicationHistory;

public interface EnteredNListItemEventCallback extends CommonNListItemEventCallback {
    void onHistoryClick(final ApplicationHistory history);
}
