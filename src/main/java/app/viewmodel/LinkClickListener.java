package app.viewmodel;

/**
 * Success signal of a pending request; it carries no value.
 */
public final class LinkClickListener extends ApiSignal {
}
