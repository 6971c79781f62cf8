/*
 * B arm swaps A's mapping: the urgent slot loads INTERVIEW_ONLY_ONCE and the interview slot loads
 * URGENT_RECRUITMENT, so the same two load types appear with their slots exchanged under id
 * hope_unemp2_B.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.domain.usecase.UnemploymentCommunicationLoadType;

public final class UnemploymentCommunicationSecondPatternB implements UnemploymentCommunicationSecondStrategy {
    @Override
    public String getPatternId() {
        return "hope_unemp2_B";
    }

    @Override
    public UnemploymentCommunicationLoadType getUrgentLoadType() {
        return UnemploymentCommunicationLoadType.INTERVIEW_ONLY_ONCE;
    }

    @Override
    public UnemploymentCommunicationLoadType getInterviewLoadType() {
        return UnemploymentCommunicationLoadType.URGENT_RECRUITMENT;
    }
}
