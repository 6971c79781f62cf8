/*
 * Callbacks for an offer list. They supply the list title, page id and sort key. They receive
 * loaded offer messages, web API errors with a code and an error body, and changes in offer
 * permission status.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0120.OfferMessagesResponse;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase;

public interface OfferListEventDelegate {

    String getOfferListTitle();

    String getPageId();

    String getSortKey();

    void onOfferError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onOfferMessagesLoaded(OfferMessagesResponse offerMessages);

    void onOfferPermissionChanged(OfferPermissionUseCase.Status status);

}
