/*
 * Callbacks for the promotion area of an offer detail page: an enabled check, the host activity,
 * and notices that a job detail promotion loaded or was clicked.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;

public interface OfferDetailPromotionEventDelegate {

    boolean isEnabled();

    CommonFragmentActivity getCommonActivity();

    void onPromotionClicked(JobDetailResponse jobDetail);

    void onPromotionLoaded(JobDetailResponse jobDetail);

}
