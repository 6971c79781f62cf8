package app.webview2;

/**
 * What the host of a suppression dialog does once the dialog is answered: NO_DALLAVIO only
 * dismisses the dialog, CLOSE_WEBVIEW dismisses it and leaves the screen. Hosts branch on the
 * ordinal.
 */
public enum WebAction {
    NO_DALLAVIO,
    CLOSE_WEBVIEW
}
