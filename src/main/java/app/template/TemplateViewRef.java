/*
 * Wraps a TemplateView so that the message controller can reach it.
 */
package app.template;

public final class TemplateViewRef {

    public final TemplateView view;

    public TemplateViewRef(final TemplateView view) {
        this.view = view;
    }
}
