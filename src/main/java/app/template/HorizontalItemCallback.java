/*
 * Holds the TemplateView so that the horizontal list's listener can reach it.
 */
package app.template;

public final class HorizontalItemCallback implements HorizontalItemListener {

    public final TemplateView view;

    public HorizontalItemCallback(final TemplateView view) {
        this.view = view;
    }
}
