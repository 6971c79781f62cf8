/*
 * Pairs each of two job-condition options with the fixed string held in its code field.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

public enum UnemploymentCommunicationLoadType {
    /** 採用を急いでいる */
    URGENT_RECRUITMENT("20"),
    /** 面接１回で決まる */
    INTERVIEW_ONLY_ONCE("34");

    public final String code;

    UnemploymentCommunicationLoadType(String code) {
        this.code = code;
    }
}
