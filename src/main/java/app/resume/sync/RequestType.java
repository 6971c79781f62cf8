package app.resume.sync;

/**
 * The per-login data that SessionCache loads; a listener hears which one failed.
 */
public enum RequestType {
    GET_RESUME_INFO,
    GET_RESUME_DATA_INFO,
    GET_RESUME_HOPE_CONDITION,
    GET_MAIL_PERMISSION
}
