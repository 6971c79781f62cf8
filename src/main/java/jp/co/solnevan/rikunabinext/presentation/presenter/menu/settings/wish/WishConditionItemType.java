/*
 * Items of the wish condition settings, which WishConditionSettingTopEventDelegate uses to say
 * which item was selected or reset.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish;

public enum WishConditionItemType {
    INEXPERIENCED,
    AREA,
    JOB_TYPE,
    INCOME,
    KODAWARI,
    EMPLOYMENT,
    ESTABLISHMENT,
    BUSINESS,
    SKILL,
    KEYWORD,
    EXCLUDE_KEYWORD;

    private WishConditionItemType() {
    }

}
