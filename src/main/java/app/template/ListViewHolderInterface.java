package app.template;

/**
 * Handed to every row of a TemplateItemAdapter when it binds, so that the row's click handlers reach
 * the adapter and its items.
 */
public final class ListViewHolderInterface {
    public final TemplateItemAdapter adapter;

    public ListViewHolderInterface(TemplateItemAdapter adapter) {
        this.adapter = adapter;
    }
}
