package jp.co.solnevan.rikunabinext.fragment.navigation;

import bottomnav.NavigationRequest;

/**
 * The bottom navigation as the screens of this package name it: the tabs are the Items below, each
 * the same tab as its NavigationRequest.
 */
public class BottomNavigationFragment extends bottomnav.BottomNavigationFragment {

    public enum Item {
        HOME(NavigationRequest.HOME),
        SEARCH(NavigationRequest.SEARCH),
        TORVANO(NavigationRequest.TORVANO),
        OFFER(NavigationRequest.OFFER),
        HISTORY(NavigationRequest.HISTORY);

        public final NavigationRequest request;

        /** The activity that hosts the tab's screen. */
        public final Class<?> activityClass;

        Item(NavigationRequest request) {
            this.request = request;
            this.activityClass = request.activityClass;
        }
    }
}
