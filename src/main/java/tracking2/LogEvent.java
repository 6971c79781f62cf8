package tracking2;

/**
 * The events that the web screens write to the app log (see EventLogger).
 */
public enum LogEvent {
    /** The NAVI_TEKI registration page was shown. */
    NAVI_TEKI_REGISTER,
    /** The NAVI_TEKI registration completed. */
    NAVI_TEKI_COMPLETE
}
