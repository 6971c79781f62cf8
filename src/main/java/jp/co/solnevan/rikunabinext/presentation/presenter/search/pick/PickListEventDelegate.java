/*
 * Callbacks a pick list calls to pass up a chosen keyword, apply or reset, check whether picking
 * is enabled, and read the SearchCondition.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

public interface PickListEventDelegate {
    void onKeywordSelected(String keyword);

    boolean isPickEnabled();

    void onApply();
    void onReset();

    SearchCondition getSearchCondition();
}
