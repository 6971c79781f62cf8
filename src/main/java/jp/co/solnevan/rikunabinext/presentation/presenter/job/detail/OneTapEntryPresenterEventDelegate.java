/*
 * Reports whether creating the one-tap entry URL succeeded, passing on the response when it did.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse;

public interface OneTapEntryPresenterEventDelegate {

    void onUrlCreated(final OneTapEntryUrlCreateResponse response);

    void onUrlCreateFailed();
}
