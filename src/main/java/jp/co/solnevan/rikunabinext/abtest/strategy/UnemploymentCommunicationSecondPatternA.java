/*
 * A arm of the second unemployment-communication test: the urgent slot loads URGENT_RECRUITMENT
 * and the interview slot loads INTERVIEW_ONLY_ONCE, so each load type matches its slot name, and
 * the pattern id is hope_unemp2_A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.domain.usecase.UnemploymentCommunicationLoadType;

public final class UnemploymentCommunicationSecondPatternA implements UnemploymentCommunicationSecondStrategy {
    @Override
    public String getPatternId() {
        return "hope_unemp2_A";
    }

    @Override
    public UnemploymentCommunicationLoadType getUrgentLoadType() {
        return UnemploymentCommunicationLoadType.URGENT_RECRUITMENT;
    }

    @Override
    public UnemploymentCommunicationLoadType getInterviewLoadType() {
        return UnemploymentCommunicationLoadType.INTERVIEW_ONLY_ONCE;
    }
}
