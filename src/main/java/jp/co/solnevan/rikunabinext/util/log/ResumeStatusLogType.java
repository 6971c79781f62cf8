/*
 * Enumerates four constants, NONE among them, with no fields or behavior.
 */
package jp.co.solnevan.rikunabinext.util.log;

public enum ResumeStatusLogType {
    NONE,
    WORK_HISTORY,
    ELQ,
    HOPE_CONDITION
}
