/*
 * Contract for a menu host: callers ask canNavigate and call navigateTo only when it returns true.
 */
package menu;

public interface MenuNavigator {

    boolean canNavigate();

    void navigateTo(MenuItem menuItem);
}
