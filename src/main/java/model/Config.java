/*
 * Holds one RsoClientFlow as its settings, fixed at construction.
 */
package model;

import template.ModelCache;

public final class Config {
    public final RsoClientFlow settings;

    static {
        new ModelCache(11);
    }

    public Config(RsoClientFlow settings) {
        this.settings = settings;
    }
}
