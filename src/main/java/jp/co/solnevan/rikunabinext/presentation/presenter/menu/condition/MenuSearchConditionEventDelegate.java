/*
 * Callbacks for the search condition menu item: an enabled check and its click.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.condition;

public interface MenuSearchConditionEventDelegate {

    boolean isEnabled();

    void onConditionClicked();

}
