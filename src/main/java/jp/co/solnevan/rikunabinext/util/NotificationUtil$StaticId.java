package jp.co.solnevan.rikunabinext.util;

import androidx.annotation.NonNull;

/**
 * Fixed ids lie at 6544–7002 and 301071–302078, outside the 100000–200000 range used by RandomId.
 * Keep them distinct, since the same id replaces an earlier notification.
 */
public enum NotificationUtil$StaticId implements NotificationUtil$IdInterface {
    LOCAL(6544, NotificationUtil$Channel.EXAMINATION),
    NEW_PUBMT(6545, NotificationUtil$Channel.EXAMINATION),
    WORKDAY_MORNING_PUSH(6546, NotificationUtil$Channel.NEW_ARRIVAL),
    WELCOME_APPLY_WITH_SHORT_MESSAGE(7001, NotificationUtil$Channel.EXAMINATION),
    INTERVIEW_REQUEST(7002, NotificationUtil$Channel.EXAMINATION),
    WELCOME_APPLY_TORVANO(301071, NotificationUtil$Channel.EXAMINATION),
    WELCOME_APPLY_NOT_TORVANO(301072, NotificationUtil$Channel.EXAMINATION),
    JOB_TYPE_NEW_ARRIVAL(302072, NotificationUtil$Channel.NEW_ARRIVAL),
    JOB_TYPE_DEADLINE(302073, NotificationUtil$Channel.NEW_ARRIVAL),
    AREA_DEAD_LINE(302074, NotificationUtil$Channel.NEW_ARRIVAL),
    SCHEDULE_DECIDED(302075, NotificationUtil$Channel.SCHEDULE),
    SCHEDULE_PREV_DAY(302076, NotificationUtil$Channel.SCHEDULE),
    SCHEDULE_TODAY(302077, NotificationUtil$Channel.SCHEDULE),
    NEW_ARRIVAL(302078, NotificationUtil$Channel.NEW_ARRIVAL),
    /**
     * Channel NONE makes isEnabled always return false for ERROR.
     */
    ERROR(-1, NotificationUtil$Channel.NONE),
    ;

    public final int id;
    @NonNull
    public final NotificationUtil$Channel channel;

    private NotificationUtil$StaticId(int notificationId, @NonNull NotificationUtil$Channel channel) {
        this.id = notificationId;
        this.channel = channel;
    }

    @NonNull
    @Override
    public NotificationUtil$Channel getChannel() {
        return this.channel;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
