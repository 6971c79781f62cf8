/*
 * Callbacks for search history: supplies the listener key for the history data store, and receives
 * loaded history entries and change notifications.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.session.SearchHistoryDataStore;

public interface SearchHistoryEventDelegate {
    SearchHistoryDataStore.ListenerKey getListenerKey();

    void onHistoryLoaded(List<? extends SearchHistoryDto> histories);

    void onHistoryChanged();
}
