package menu;

/**
 * The menu rows that open a help-section screen. Navigators dispatch on the declaration order:
 * opinion, FAQ, about app.
 */
public enum MenuItem {
    OPINION,
    FAQ,
    ABOUT_APP
}
