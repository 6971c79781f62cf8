/*
 * Item-holder callback that keeps a reference to the owning history helper; refreshHistoryViews
 * creates one per row and passes it to that row's click listeners.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.presentation.view.holder.CompanySearchHistoryItemHolder;

public class CompanySearchHistoryHelper$2 implements CompanySearchHistoryItemHolder.Callback {
public final CompanySearchHistoryHelper helper;

public CompanySearchHistoryHelper$2(final CompanySearchHistoryHelper helper) {
    super();
    this.helper = helper;
}
}
