/*
 * Supplies the ResumeDataStore listener key for an offer list and receives changes in resume input
 * status as ResumeInputStatusUseCase.Status values.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;
import jp.co.solnevan.rikunabinext.domain.usecase.ResumeInputStatusUseCase;

public interface OfferListRisEventDelegate {

    ResumeDataStore.ListenerKey getListenerKey();

    void onResumeInputStatusChanged(ResumeInputStatusUseCase.Status status);

}
