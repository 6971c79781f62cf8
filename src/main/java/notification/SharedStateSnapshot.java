package notification;

/**
 * Notification category of a PusnaRS push ("pntfcCtgry" in the push data). Each constant names
 * one category of NotificationKind; UNINITIALIZED stands until a category has been read.
 * The wire values of the categories are not known here: the plainest reading, the constant's
 * own name, is what is read.
 */
public enum SharedStateSnapshot {
    UNINITIALIZED,
    INFO,
    ALERT,
    INCOMING_OFFER_COMPANY,
    INCOMING_OFFER_AGENT,
    MESSAGE,
    NEW_PUBMT,
    WELCOME_APPLY_TORVANO,
    WELCOME_APPLY_NOT_TORVANO,
    WELCOME_APPLY_WITH_SHORT_MESSAGE,
    INTERVIEW_REQUEST,
    WORKDAY_MORNING,
    JOB_TYPE_NEW_ARRIVAL,
    JOB_TYPE_DEADLINE,
    AREA_DEAD_LINE,
    NEW_ARRIVAL,
    SCHEDULE_DECIDED,
    SCHEDULE_PREV_DAY,
    SCHEDULE_TODAY
}
