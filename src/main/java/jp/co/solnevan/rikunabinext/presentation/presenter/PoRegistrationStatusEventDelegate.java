/*
 * Supplies a ResumeDataStore listener key and receives either a WebApiTask error code with an API
 * error, or a PoRegistrationStatusResultType.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore;

public interface PoRegistrationStatusEventDelegate {

	void onError(WebApiTask.ErrorCode code, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

	ResumeDataStore.ListenerKey getListenerKey();

	void onStatusResult(PoRegistrationStatusResultType resultType);
}
