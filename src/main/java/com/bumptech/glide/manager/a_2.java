package com.bumptech.glide.manager;

import app.home.tabs.HomeTab;

/**
 * HomeTab's companion (HomeTab.Companion): looks a tab up by its pager position.
 */
public final class a_2 {

    /** The tab at the pager position, or null when no tab stands there. */
    public static HomeTab j(int position) {
        HomeTab[] tabs = HomeTab.values();
        return position >= 0 && position < tabs.length ? tabs[position] : null;
    }
}
