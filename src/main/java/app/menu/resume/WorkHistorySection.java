package app.menu.resume;

/**
 * The tag rows of the latest work history on the menu's resume card.
 */
public enum WorkHistorySection {
    OCCUPATION,
    INDUSTRY,
    DESCRIPTION,
    POSITION
}
