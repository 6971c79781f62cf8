package app.tracking2;

/**
 * The screens reported to KARTE as views: each has the view name and the group it is sent under.
 */
public enum ScreenType {
    HOME("home", "home"),
    OTHER("other", "other");

    public final String viewName;
    public final String groupName;

    ScreenType(String viewName, String groupName) {
        this.viewName = viewName;
        this.groupName = groupName;
    }
}
