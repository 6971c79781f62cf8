package app.webview2;

/**
 * Where the start screen stands. SplashActivity.dispatchStartupState branches on the ordinal, so the
 * order of the constants matters.
 */
public enum StartupState {
    /** Member info is still loading; nothing is dispatched. */
    LOADING,
    /** The migration check failed. */
    ERROR_CHECK_MIGRATION,
    /** The member's resume is already migrated. */
    ALREADY_MIGRATED,
    /** No member is logged in. */
    NO_LOGIN,
    /** The member's resume is not migrated yet. */
    SHOULD_MIGRATE
}
