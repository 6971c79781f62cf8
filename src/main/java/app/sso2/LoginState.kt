package app.sso2

/**
 * Where SsoLoginActivity's login stands; saved with the activity's state, so a recreated screen
 * picks the flow up where it was.
 */
enum class LoginState {
    NONE,
    RUNNING_AVAILABLE_CHECK,
    SHOWING_FIRST_PAGE,
    RUNNING_FIRST_URL_CHECK,
    WAITING_RESULT_CHECK_PERMISSION,
    WAITING_RESULT_CHOOSE_ACCOUNT,
    RUNNING_SSO_FLOW,
    RUNNING_NON_SSO_FLOW,
    RUNNING_RNN_FLOW,
    LAUNCHING_CROSS_RESUME_MIGRATION,
    LAUNCHING_CROSS_RESUME_EXPLAIN,
    FINISHING,
}
