/*
 * Passes a retry request outward to its implementer, carrying the job detail response to act on.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse;

/**
 * JSCallbackのPresenterから外（フラグメント）に出すためのデリゲート
 */
public interface MediationEntryFormRetryEventDelegate {
    void onRetry(MediationJobDetailResponse mediationPromotion);
}
