package refine;

/**
 * The owner of a single-choice refine list (ChangeJobCareerAdapter's selectionListener). A row
 * click changes the setting only while the adapter has one.
 */
public interface RefineSelectionListener {
}
