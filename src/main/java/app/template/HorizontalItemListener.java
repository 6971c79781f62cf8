package app.template;

/**
 * Owner of the horizontal template type list (HorizontalItemCallback); TypeClickListener casts it
 * back to reach the template view.
 */
public interface HorizontalItemListener {
}
