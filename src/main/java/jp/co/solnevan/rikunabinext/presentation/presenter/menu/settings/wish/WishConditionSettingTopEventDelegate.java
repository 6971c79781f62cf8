/*
 * Callbacks for the top page of the wish condition settings: they supply the host activity, the
 * current SearchCondition and an enabled check, and receive the selection or reset of one
 * WishConditionItemType.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

public interface WishConditionSettingTopEventDelegate {

    CommonFragmentActivity getActivity();

    SearchCondition getSearchCondition();

    boolean isEnabled();

    void onItemReset(WishConditionItemType wishConditionItemType);

    void onItemSelected(WishConditionItemType wishConditionItemType);

}
