package app.webview2;

import v1.Event;

/**
 * Carries no data; the type alone is the signal.
 */
public final class BackPressEvent extends Event {
}
