/*
 * Gives search condition top items the current SearchCondition, an enabled flag and the hosting
 * Activity, and receives selection or clearing of an item by its type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import android.app.Activity;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

public interface SearchConditionTopItemEventDelegate {
    SearchCondition getSearchCondition();

    boolean isItemEnabled();

    Activity getActivity();

    void onItemSelected(SearchConditionTopItemType itemType);

    void onItemCleared(SearchConditionTopItemType itemType);
}
