/*
 * Callbacks from the company summary of an offer's job detail: add and remove Torvano for a job
 * entry, and opening that company's jobs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public interface OfferJobDetailCompanySummaryEventDelegate {

    void onAddTorvano(CommonNListJobEntry commonNListJobEntry);

    void onRemoveTorvano(CommonNListJobEntry commonNListJobEntry);

    void onCompanyJobsClicked(CommonNListJobEntry commonNListJobEntry);

}
