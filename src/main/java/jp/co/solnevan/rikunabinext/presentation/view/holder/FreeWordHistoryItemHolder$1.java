/*
 * Handles a tap on a free-word search history row. Once the tap guard accepts, it logs the
 * presenter's event, deletes any duplicate of the tapped entry found among the presenter's words,
 * then puts the word in the search field and hides the keyboard.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;
import android.view.View;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.FreeWordHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.FreeWordHistoryDao;
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;
import jp.co.solnevan.rikunabinext.presentation.presenter.search.freeword.HistoryHelper$Presenter$1;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

public class FreeWordHistoryItemHolder$1 implements View.OnClickListener {
    public final FreeWordHistoryItemHolder holder;
    public final MultipleTapGuard guard;
    public final FreeWordHistoryDto dto;

    public FreeWordHistoryItemHolder$1(FreeWordHistoryItemHolder holder, MultipleTapGuard multipleTapGuard, FreeWordHistoryDto freeWordHistoryDto) {
        this.holder = holder;
        this.guard = multipleTapGuard;
        this.dto = freeWordHistoryDto;
    }

    @Override public void onClick(View v) {
        // The guard is used without a null check, so it must be set; a refused tap returns before
        // any logging or deletion.
        if (!this.guard.tryTap()) {
            return;
        }

        FreeWordHistoryItemHolder.HistoryItemClickListener clickListener = this.holder.listener;
        if (clickListener != null) {
            // The listener must be a HistoryHelper$Presenter$1; it supplies the presenter, the
            // event to log and the word list.
            HistoryHelper$Presenter$1 pre = (HistoryHelper$Presenter$1) clickListener;
            FreeWordHistoryDto freeWordHistoryDto = this.dto;
            Context context = pre.freeWordPresenter.getContext();
            SCLog.logEvent(context, pre.scEvent);

            FreeWordHistoryDto duplicateHistory = freeWordHistoryDto.getDuplicateHistory(pre.words);
            if (duplicateHistory != null) {
                // A new DAO is built from the presenter's context for this single delete.
                new FreeWordHistoryDao(context).delete(duplicateHistory);
            }

            String freeWord = freeWordHistoryDto.freeWord;
            // The word is set before the keyboard is hidden, which closes the history.
            pre.freeWordPresenter.setKeyword(freeWord, false);
            pre.freeWordPresenter.hideKeyboard();
        }
    }
}
