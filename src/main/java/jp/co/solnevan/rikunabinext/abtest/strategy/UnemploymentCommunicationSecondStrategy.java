/*
 * Defines what each pattern of this strategy supplies: a load type for the urgent case, a load
 * type for the interview case, and the pattern's id string.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.domain.usecase.UnemploymentCommunicationLoadType;

public interface UnemploymentCommunicationSecondStrategy {


    UnemploymentCommunicationLoadType getUrgentLoadType();


    UnemploymentCommunicationLoadType getInterviewLoadType();


    String getPatternId();


}
