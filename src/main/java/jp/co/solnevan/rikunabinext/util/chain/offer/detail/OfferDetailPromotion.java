/*
 * Gives access to a job record and its detail response; it declares accessors only.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;

public interface OfferDetailPromotion {
    ViewJobDto getJob();

    JobDetailResponse getJobDetail();
}
