package app.webview2;

/**
 * How far the cross-resume migration page may load, from the member's scout registration:
 * BEFORE_LOAD until the resume info arrives, then not yet registered, registering, registered, or
 * ERROR when the status could not be read.
 */
public enum MigrateLoadState {
    BEFORE_LOAD,
    PO_NOT_YET,
    PO_DOING,
    PO_DONE,
    ERROR
}
