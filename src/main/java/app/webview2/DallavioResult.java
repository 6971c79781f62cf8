package app.webview2;

/**
 * The answer to a suppression dialog, posted through the presenter's state; NONE once handled.
 */
public enum DallavioResult {
    NONE,
    CONFIRM_RESET,
    CONFIRM_NO_RESET,
    CONFIRM_CANCEL
}
