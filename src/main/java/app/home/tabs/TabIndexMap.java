package app.home.tabs;

/**
 * Maps a HomeTab ordinal to the case number used when creating the tab's fragment.
 */
public abstract class TabIndexMap {
    public static final int[] CASES;

    static {
        // Ordinals not listed below stay 0. A NoSuchFieldError for a missing constant is
        // swallowed, so that slot also stays 0.
        int[] cases = new int[HomeTab.values().length];
        try {
            cases[HomeTab.INTENTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[HomeTab.QUAROVEX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        CASES = cases;
    }
}
