/*
 * Which list to show after an action; NONE means none.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public enum ShowListType {
    NONE, DRAFT, TORVANO, LAST_SEARCH_RESULT, INTENTION, HISTORY
}
