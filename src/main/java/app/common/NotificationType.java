/*
 * Fixed notification kinds, each pairing a notification id with a priority that selects its
 * channel.
 */
package app.common;

public enum NotificationType implements NotificationSpec {

    /**
     * No two kinds share a code, so they keep separate notifications while a repeat of one kind
     * replaces its earlier one; the priorities used here are 1, 3 and 5.
     */
    LOCAL(6544, 3),
    NEW_PUBMT(6545, 3),
    WORKDAY_MORNING_PUSH(6546, 1),
    WELCOME_APPLY_WITH_SHORT_MESSAGE(7001, 3),
    INTERVIEW_REQUEST(7002, 3),
    WELCOME_APPLY_TORVANO(301071, 3),
    WELCOME_APPLY_NOT_TORVANO(301072, 3),
    JOB_TYPE_NEW_ARRIVAL(302072, 1),
    JOB_TYPE_DEADLINE(302073, 1),
    AREA_DEAD_LINE(302074, 1),
    SCHEDULE_DECIDED(302075, 5),
    SCHEDULE_PREV_DAY(302076, 5),
    SCHEDULE_TODAY(302077, 5),
    NEW_ARRIVAL(302078, 1),
    ;

    public final int code;
    public final int priority;

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final int getId() {
        return this.code;
    }

    private NotificationType(int code, int priority) {
        this.code = code;
        this.priority = priority;
    }

}
