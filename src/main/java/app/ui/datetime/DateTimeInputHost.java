/*
 * Gives the picker's listeners a reference back to the owning DateTimeInputFragment.
 */
package app.ui.datetime;

public final class DateTimeInputHost {
    public final DateTimeInputFragment fragment;

    public DateTimeInputHost(DateTimeInputFragment fragment) {
        this.fragment = fragment;
    }
}
