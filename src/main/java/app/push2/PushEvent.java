/*
 * Lists each kind of push notification the app tracks, pairing a category number with the tracking
 * event sent for it. Category 1 covers the PUSNA server pushes, 2 the local consider reminder, 3
 * the Repro pushes and 4 the KARTE push.
 */
package app.push2;

import app.settings.TrackingEvent;
import app.tracking2.TrackActionTracker;
import app.tracking2.TrackingEvents;

public enum PushEvent {
    PUSNA_INFO(1, TrackingEvents.ncPsItem),
    PUSNA_ALERT(1, TrackingEvents.ncPsAlertItem),
    PUSNA_INFO_COMPANY_MULTI(1, TrackingEvents.ncPsOfferCompanyItem),
    PUSNA_INFO_AGENT_MULTI(1, TrackingEvents.ncPsOfferAgentItem),
    PUSNA_INFO_MSG(1, TrackingEvents.ncPsNormalItem),
    PUSNA_NEW_PUBMT(1, TrackingEvents.ncPsCnsdrItem),
    PUSNA_WELCOME_APPLY_TORVANO(1, TrackingEvents.ncPsPreferItem),
    PUSNA_WELCOME_APPLY_NOT_TORVANO(1, TrackingEvents.ncPsWelcomeItem),
    PUSNA_WELCOME_APPLY_WITH_SHORT_MESSAGE(1, TrackingEvents.ncPsWelcomeMessageItem),
    PUSNA_INTERVIEW_COMMIT(1, TrackingEvents.ncPsPromiseMessageItem),
    PUSNA_WORKDAY_MORNING(1, TrackingEvents.ncPsUpdateItem),
    PUSNA_WISH_CONDITION_JOB_TYPE_NEW(1, TrackingEvents.ncPsNewJobItem),
    PUSNA_WISH_CONDITION_JOB_TYPE_LIMIT(1, TrackingEvents.ncPsDeadJobItem),
    PUSNA_WISH_CONDITION_AREA_LIMIT(1, TrackingEvents.ncPsDeadAreaItem),
    PUSNA_WISH_CONDITION_NEW_ARRIVAL(1, TrackingEvents.ncPsNewHopeItem),
    PUSNA_SCHEDULE_DECIDED(1, TrackingEvents.ncPsInterviewFixItem),
    PUSNA_SCHEDULE_PREV_DAY(1, TrackingEvents.ncPsInterviewTomorrowItem),
    PUSNA_SCHEDULE_TODAY(1, TrackingEvents.ncPsInterviewTodayItem),
    /**
     * PUSNA_ALL shares ncPsItem with PUSNA_INFO, so a tracking event does not map back to a single
     * constant.
     */
    PUSNA_ALL(1, TrackingEvents.ncPsItem),
    LOCAL_CNSDR(2, TrackingEvents.cnsdrRemindPushItem),
    REPRO(3, TrackingEvents.ncPsReproItem),
    REPRO_RICH(3, TrackingEvents.ncPsReproRichItem),
    KARTE(4, TrackingEvents.ncPsKarteItem);

    /**
     * Only 1 to 4 occur; categories 1 and 3 are shared by several constants, 2 and 4 by one each.
     */
    public final int category;
    public final TrackingEvent trackingType;

    private PushEvent(int i, TrackActionTracker trackingEvent) {
        this.category = i;
        this.trackingType = trackingEvent;
    }
}
