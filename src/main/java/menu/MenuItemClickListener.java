/*
 * Turns a click on one of three menu rows into a navigation request. The row is picked by the
 * integer given at construction. The request goes to the owner's host navigator, which is asked
 * canNavigate first, so a refusal makes the click do nothing.
 */
package menu;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    
    public final MenuPresenter owner;

    public final int itemType;

    
    public MenuItemClickListener(MenuPresenter owner, int index) {
        this.itemType = index;
        this.owner = owner;
    }

    
    @Override
    public final void onClick(View view) {
        // A value of 0 opens OPINION and 1 opens FAQ. Any other value, negative ones included,
        // opens ABOUT_APP.
        switch (itemType) {
            case 0:
                MenuNavigator navigator = this.owner.host;
                if (navigator.canNavigate()) {
                    navigator.navigateTo(MenuItem.OPINION);
                }
                return;
            case 1:
                MenuNavigator navigator1 = this.owner.host;
                if (navigator1.canNavigate()) {
                    navigator1.navigateTo(MenuItem.FAQ);
                }
                return;
            default:
                MenuNavigator navigator2 = this.owner.host;
                if (navigator2.canNavigate()) {
                    navigator2.navigateTo(MenuItem.ABOUT_APP);
                }
        }
    }
}//MenuItemClickListener
