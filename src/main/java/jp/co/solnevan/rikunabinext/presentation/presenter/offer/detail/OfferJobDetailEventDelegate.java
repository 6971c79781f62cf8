package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import android.view.View;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * Offer job detail events. The page callbacks receive the page's view and the loaded detail response.
 */
public interface OfferJobDetailEventDelegate {

    /**
     * Similar jobs arrive together with the detail response in a single call.
     */
    void onJobDetailLoaded(JobDetailResponse response, TotalSearchResult similarJobs);

    void onJobDetailError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onAttachForApplicationPage(View view, JobDetailResponse response);

    void onAttachJobSummaryPage(View view, JobDetailResponse response);

    void onAttachMessagePage(View view, JobDetailResponse response);

    void onTabSelected(CharSequence charSequence);

    /**
     * The list holds the company's other jobs shown on the company summary page.
     */
    void onCompanySummaryShown(View view, JobDetailResponse response, List<? extends CommonNListJobEntry> list);

}
