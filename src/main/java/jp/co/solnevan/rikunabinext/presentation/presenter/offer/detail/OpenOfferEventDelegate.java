/*
 * Callbacks for opening an offer. They supply an enabled check, the FragmentManager, the host
 * activity and whether the offer is open. They receive the start and completion of opening with
 * the current, next and previous ids, back and retry, job clicks, selections and favorite changes,
 * and a loaded job detail.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import androidx.fragment.app.FragmentManager;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface OpenOfferEventDelegate {

    boolean isEnabled();

    FragmentManager getFragmentManager();

    CommonFragmentActivity getCommonActivity();

    boolean isOfferOpen();

    void onOpenOfferStarted(String currentOfferId, String nextOfferId, String prevOfferId);

    void onOpenOfferCompleted(String currentOfferId, String nextOfferId, String prevOfferId);

    void onOpenOfferBackClicked();

    void onOpenOfferRetry();

    void onOpenOfferJobClicked(CommonNListJobEntry job);

    void onOpenOfferJobSelected(CommonNListJobEntry job);

    void onOpenOfferJobFavoriteChanged(CommonNListJobEntry job, boolean isFavorite);

    void onOpenOfferJobLoaded(JobDetailResponse jobDetailResponse);

}
