/*
 * Contract for home tab pages; TabLookup.findTabFragment matches them by getTab.
 */
package app.home.tabs;

public interface TabPage {
    void deliverResult(int resultCode);

    void reload();

    HomeTab getTab();

    void scrollToTop();

    boolean isTabSelected();
}
