/*
 * Events an UnemploymentCommunication dialog passes to its host: dismissal, a tap on a job or on
 * its detail, and a search with a SearchCondition.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

public interface UnemploymentCommunicationDialogEventDelegate {
    void onDismiss();
    void onJobClick(CommonNListJobEntry commonNListJobEntry);

    void onJobDetailClick(CommonNListJobEntry commonNListJobEntry);

    void onSearch(SearchCondition searchCondition);

}
