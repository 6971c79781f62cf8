package jp.co.solnevan.rikunabinext.fragment;

/**
 * Told when the bottom navigation item of the screen already shown is tapped again.
 */
public interface OnSameBottomNavigationClickListener {

    /**
     * @return true when the tap was used (for example to scroll the list back to its top)
     */
    boolean onSameBottomNavigationClick();
}
