/*
 * Item kinds passed to the search condition top item select and clear callbacks.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

public enum SearchConditionTopItemType {
    INEXPERIENCE,
    AREA,
    JOB_TYPE,
    INCOME,
    KODAWARI,
    OTHER,
}
