/*
 * Holds the owning TemplateTypeAdapter so a click listener can reach its selection state.
 */
package app.template;

public final class SelectionCallbackImpl implements TemplateSelectionListener {
    public final TemplateTypeAdapter owner;

    public SelectionCallbackImpl(TemplateTypeAdapter templateTypeAdapter) {
        this.owner = templateTypeAdapter;
    }
}
