/*
 * Receives resume input status changes and supplies the ResumeDataStore listener key identifying
 * this listener.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano;

import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase;

/**
 * 気になるの一覧フラグメントのリスレスイッチVPデリゲート
 */
public interface TorvanoListRisEventDelegate {

    void onStatusChanged(ResumeInputStatusUseCase.Status value);

    ResumeDataStore.ListenerKey getListenerKey();
}
