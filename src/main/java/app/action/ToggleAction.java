/*
 * Immutable action that carries one on or off flag, fixed at construction.
 */
package app.action;

public final class ToggleAction extends com.bumptech.glide.c_2 {
    public final boolean enabled;

    public ToggleAction(boolean enabled) {
        this.enabled = enabled;
    }
}
