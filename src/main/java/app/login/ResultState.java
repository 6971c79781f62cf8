package app.login;

/**
 * Each step of the login that LoginViewModel runs reports its success or failure here; DONE_ALL
 * follows the last step, and the cross-resume states tell the screen what to offer afterwards.
 */
public enum ResultState {
    SUCCESS_RNN_LOGIN,
    SUCCESS_GET_ACCESS_TOKEN,
    SUCCESS_GET_MEMBER_INFO,
    SUCCESS_SEND_HALF_LOGIN_SESSION,
    SUCCESS_UPDATE_NOTIFICATION_CONFIG,
    FAILURE_GET_ACCESS_TOKEN,
    FAILURE_GET_MEMBER_INFO,
    FAILURE_SEND_HALF_LOGIN_SESSION,
    FAILURE_UPDATE_NOTIFICATION_CONFIG,
    SHOULD_EXPLAIN_CROSS_RESUME,
    SHOULD_MIGRATE_CROSS_RESUME,
    DONE_ALL
}
