/*
 * Declares one accessor that hands out a job record and nothing else.
 */
package jp.co.solnevan.rikunabinext.util.chain.mediation.detail;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto;

public interface MediationDetailPromotion {
    ViewJobDto getJob();
}
