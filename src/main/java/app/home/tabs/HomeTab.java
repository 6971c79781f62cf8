package app.home.tabs;

/**
 * The tabs of the home screen, one pager page each (see TabLookup and TabIndexMap).
 */
public enum HomeTab {
    INTENTION,
    QUAROVEX
}
