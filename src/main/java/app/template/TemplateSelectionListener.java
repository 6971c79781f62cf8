package app.template;

/**
 * Selection callback of a template type row (SelectionCallbackImpl); TypeClickListener casts it
 * back to reach the adapter.
 */
public interface TemplateSelectionListener {
}
