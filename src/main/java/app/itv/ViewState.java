package app.itv;

/**
 * What the interview-reservation modal shows: idle, a message, or an error.
 */
public abstract class ViewState {
}
