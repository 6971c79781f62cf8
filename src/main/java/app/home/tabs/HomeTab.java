package app.home.tabs;

/**
 * The tabs of the home screen, one pager page each (see TabLookup and TabIndexMap).
 */
public enum HomeTab {
    INTENTION,
    QUAROVEX;

    public static final com.bumptech.glide.manager.a_2 Companion = new com.bumptech.glide.manager.a_2();
}
