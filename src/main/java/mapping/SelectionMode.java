package mapping;

/**
 * How days of the date picker are selected: SINGLE_MUST keeps exactly one day selected (a tap
 * replaces the selection, and the selected day cannot be cleared).
 */
public enum SelectionMode {
    SINGLE_MUST(true, false);

    public final boolean singleSelect;
    public final boolean allowDeselect;

    SelectionMode(boolean singleSelect, boolean allowDeselect) {
        this.singleSelect = singleSelect;
        this.allowDeselect = allowDeselect;
    }
}
