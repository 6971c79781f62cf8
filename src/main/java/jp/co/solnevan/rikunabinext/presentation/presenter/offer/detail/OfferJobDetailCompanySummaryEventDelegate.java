package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * Company summary actions in an offer job detail; each one receives the job entry.
 */
public interface OfferJobDetailCompanySummaryEventDelegate {

    void onCompanyFavoriteClicked(CommonNListJobEntry commonNListJobEntry);

    void onCompanySummaryClicked(CommonNListJobEntry commonNListJobEntry);

    void onCompanyJobsClicked(CommonNListJobEntry commonNListJobEntry);

}
