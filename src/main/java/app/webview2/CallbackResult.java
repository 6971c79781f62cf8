package app.webview2;

/**
 * A result posted through ResultViewModel: NONE once it is handled, COMPLETE when the screen
 * finished its work, EXIT when the host should close.
 */
public enum CallbackResult {
    NONE,
    COMPLETE,
    EXIT
}
