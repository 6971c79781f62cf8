/*
 * Events a view forwards to its handler: back, refresh, a selected OfferMessageDetail and an
 * opened URL.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;

public interface OfferMessageDispatchEventDelegate {

	void onBack();
	void onRefresh();
	void onMessageSelected(OfferMessageDetail detail);
	void onUrlOpened(String url);
}
