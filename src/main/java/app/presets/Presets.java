/*
 * Two shared a_2 constants, created with 13 and 14, for callers to reuse.
 */
package app.presets;

public abstract class Presets {
    public static final com.bumptech.glide.manager.a_2 SMALL = new com.bumptech.glide.manager.a_2(13);
    public static final com.bumptech.glide.manager.a_2 LARGE = new com.bumptech.glide.manager.a_2(14);
}
