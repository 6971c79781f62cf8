/*
 * Menu navigator that forwards both calls unchanged to the host it is built with. menuViews is not
 * set here.
 */
package menu;

import app.menu3.HelpMenuNavigator;

public final class MenuPresenter implements MenuNavigator {
    public final MenuNavigator host;
    public MenuItemViews menuViews;

    /**
     * The argument is stored as a MenuNavigator, so HelpMenuNavigator must implement that
     * interface.
     */
    public MenuPresenter(HelpMenuNavigator host) {
        this.host = host;
    }

    
    @Override
    public boolean canNavigate() {
        return this.host.canNavigate();
    }

    @Override
    public void navigateTo(MenuItem menuItem) {
        host.navigateTo(menuItem);
    }
}
