package app.jobs.schedule;

import java.util.Calendar;

/**
 * The weekly 気になる reminders: the day a reminder runs and the weekday whose expiring jobs it tells of,
 * as ExaminationListAlertIntentService.AlarmType gives them.
 */
public enum RemindSettings {
    MONDAY(Calendar.MONDAY, Calendar.THURSDAY),
    SATURDAY(Calendar.SATURDAY, Calendar.TUESDAY);

    public final int weekday;

    public final int deadlineDayOfWeek;

    RemindSettings(int weekday, int deadlineDayOfWeek) {
        this.weekday = weekday;
        this.deadlineDayOfWeek = deadlineDayOfWeek;
    }
}
