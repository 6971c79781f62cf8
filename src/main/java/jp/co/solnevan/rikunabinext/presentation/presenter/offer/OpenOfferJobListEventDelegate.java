/*
 * Callbacks that deliver the job list for an opened offer, either as a TotalSearchResult or as a
 * web API error code and body.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface OpenOfferJobListEventDelegate {

    void onJobListLoaded(TotalSearchResult totalSearchResult);

    void onJobListError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

}
