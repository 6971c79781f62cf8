package com.bumptech.glide.manager;

import app.home.tabs.HomeTab;

/**
 * A companion object that several classes share under this shrunk name; kind says whose it is
 * (HomeTab.Companion is kind 0). HomeTab's part: j looks a tab up by its pager position.
 */
public final class a_2 {
    public final int kind;

    public a_2() {
        this(0);
    }

    public a_2(int kind) {
        this.kind = kind;
    }

    public a_2(int kind, int unused) {
        this(kind);
    }

    /** The tab at the pager position, or null when no tab stands there. */
    public static HomeTab j(int position) {
        HomeTab[] tabs = HomeTab.values();
        return position >= 0 && position < tabs.length ? tabs[position] : null;
    }
}
