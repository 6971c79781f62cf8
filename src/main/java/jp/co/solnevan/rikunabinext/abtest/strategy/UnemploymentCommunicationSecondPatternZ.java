/*
 * Supplies one fixed A/B test pattern: URGENT_RECRUITMENT for the urgent load type,
 * INTERVIEW_ONLY_ONCE for the interview load type, and a constant string as its pattern id.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.domain.usecase.UnemploymentCommunicationLoadType;

/**
 *
 * パターンＺ
 *
 */
public final class UnemploymentCommunicationSecondPatternZ implements UnemploymentCommunicationSecondStrategy {

    @Override
    public UnemploymentCommunicationLoadType getUrgentLoadType() {
        return UnemploymentCommunicationLoadType.URGENT_RECRUITMENT;
    }

    @Override
    public UnemploymentCommunicationLoadType getInterviewLoadType() {
        return UnemploymentCommunicationLoadType.INTERVIEW_ONLY_ONCE;
    }

    @Override
    public String getPatternId() {
        // The id is returned exactly as written.
        return "hope_unemp2_ぬるぽ";
    }

}
