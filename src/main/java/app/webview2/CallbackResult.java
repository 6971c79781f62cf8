package app.webview2;

/**
 * A result posted through ResultViewModel: NONE once it is handled, COMPLETE when the screen
 * finished its work and the host goes on.
 */
public enum CallbackResult {
    NONE,
    COMPLETE
}
