/*
 * Immutable action that carries one text string, fixed at construction.
 */
package app.action;

public final class TextAction extends com.bumptech.glide.c_2 {
    public final String text;

    public TextAction(String text) {
        this.text = text;
    }
}
