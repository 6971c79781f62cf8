/*
 * Holds the free-word presenter, SC event and word list for a history item click listener; the
 * constructor stores the last three arguments and keeps no reference to the
 * HistoryHelper.Presenter it receives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword;

import java.util.List;

import jp.co.solnevan.rikunabinext.presentation.view.holder.FreeWordHistoryItemHolder;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;

public class HistoryHelper$Presenter$1
    implements FreeWordHistoryItemHolder.HistoryItemClickListener {

    public final FreeWordHelper.Presenter freeWordPresenter;

    public final SCEvent scEvent;

    public final List words;

    public HistoryHelper$Presenter$1(HistoryHelper.Presenter presenter,
            FreeWordHelper.Presenter presenter1, SCEvent scevent, List list) {
        freeWordPresenter = presenter1;
        scEvent = scevent;
        words = list;
    }
}
