/*
 * Display states of the overlay; the shown code assigns only SHOWING and NOTSHOW.
 */
package app.overlay;

public enum MessageState {
    SHOWING,
    NOWSHOW,
    NOTSHOW;

}
