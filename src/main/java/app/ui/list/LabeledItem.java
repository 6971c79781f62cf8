/*
 * Adds a fixed title to a Helper built from a section id.
 */
package app.ui.list;

abstract public class LabeledItem extends Helper {
    final public String title;

    public LabeledItem(int sectionId, String title) {
        super(sectionId);
        this.title = title;
    }
}
