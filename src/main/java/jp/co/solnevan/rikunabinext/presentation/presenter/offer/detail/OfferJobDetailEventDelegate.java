package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import android.view.View;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

/**
 * Offer job detail events. Click callbacks receive the source view and the loaded detail response.
 */
public interface OfferJobDetailEventDelegate {

    /**
     * Similar jobs arrive together with the detail response in a single call.
     */
    void onJobDetailLoaded(JobDetailResponse response, TotalSearchResult similarJobs);

    void onJobDetailError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onJobApplyClicked(View view, JobDetailResponse response);

    void onJobShareClicked(View view, JobDetailResponse response);

    void onJobFavoriteClicked(View view, JobDetailResponse response);

    void onJobTextCopied(CharSequence charSequence);

    /**
     * The list holds the similar jobs being shown for this detail.
     */
    void onSimilarJobsShown(View view, JobDetailResponse response, List<? extends CommonNListJobEntry> list);

}
