package notification;

import android.content.Context;

import com.google.gson.Gson;

import app.common.NotificationSpec;
import app.common.NotificationType;
import app.common.RandomIdGenerator;
import app.push2.PushEvent;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageListActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler;

/**
 * The kinds of PusnaRS push (the PUSNA_ entries of RikunabiNextConstants.FROM_PUSH, PUSNA_ALL
 * aside, which is the free-style notice). RNNMessagingService takes the first kind whose isMatch
 * holds for a received NotificationDto.
 *
 * idInterface is the kind's fixed NotificationType where one exists, else an unassigned
 * RandomIdGenerator that only carries the channel (the channel codes of
 * PushNotificationUtils: 1 new arrival, 3 examination, 4 message, 5 schedule, 6 other).
 */
public enum NotificationKind {
    INFO(SharedStateSnapshot.INFO, false, new RandomIdGenerator(-1, 6), false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_INFO)),
    ALERT(SharedStateSnapshot.ALERT, false, new RandomIdGenerator(-1, 6), false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_ALERT)),
    /** 興味あり：1社のみ. The additional info is the message id. */
    INCOMING_OFFER_COMPANY_SINGLE(SharedStateSnapshot.INCOMING_OFFER_COMPANY, true, new RandomIdGenerator(-1, 4), true, true,
            new IntentCreator(OfferListActivity.class, PushEvent.PUSNA_INFO_COMPANY_MULTI)),
    /** 興味あり：複数社 */
    INCOMING_OFFER_COMPANY_MULTI(SharedStateSnapshot.INCOMING_OFFER_COMPANY, false, new RandomIdGenerator(-1, 4), true, false,
            new IntentCreator(OfferListActivity.class, PushEvent.PUSNA_INFO_COMPANY_MULTI)),
    /** 紹介オファー：1社のみ. The additional info is the message id. */
    INCOMING_OFFER_AGENT_SINGLE(SharedStateSnapshot.INCOMING_OFFER_AGENT, true, new RandomIdGenerator(-1, 4), true, true,
            new IntentCreator(OfferListActivity.class, PushEvent.PUSNA_INFO_AGENT_MULTI)),
    /** 紹介オファー：複数社 */
    INCOMING_OFFER_AGENT_MULTI(SharedStateSnapshot.INCOMING_OFFER_AGENT, false, new RandomIdGenerator(-1, 4), true, false,
            new IntentCreator(OfferListActivity.class, PushEvent.PUSNA_INFO_AGENT_MULTI)),
    /** 個人あて */
    MESSAGE(SharedStateSnapshot.MESSAGE, false, new RandomIdGenerator(-1, 4), true, false,
            new IntentCreator(MessageListActivity.class, PushEvent.PUSNA_INFO_MSG)),
    /** 新着. HomeFragment opens the new-pubmt view for notification id 6545. */
    NEW_PUBMT(SharedStateSnapshot.NEW_PUBMT, false, NotificationType.NEW_PUBMT, true, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_NEW_PUBMT)),
    WELCOME_APPLY_TORVANO(SharedStateSnapshot.WELCOME_APPLY_TORVANO, false, NotificationType.WELCOME_APPLY_TORVANO, true, false,
            new IntentCreator(MessageListActivity.class, PushEvent.PUSNA_WELCOME_APPLY_TORVANO)),
    WELCOME_APPLY_NOT_TORVANO(SharedStateSnapshot.WELCOME_APPLY_NOT_TORVANO, false, NotificationType.WELCOME_APPLY_NOT_TORVANO, true, false,
            new IntentCreator(MessageListActivity.class, PushEvent.PUSNA_WELCOME_APPLY_NOT_TORVANO)),
    WELCOME_APPLY_WITH_SHORT_MESSAGE(SharedStateSnapshot.WELCOME_APPLY_WITH_SHORT_MESSAGE, false, NotificationType.WELCOME_APPLY_WITH_SHORT_MESSAGE, true, false,
            new IntentCreator(MessageListActivity.class, PushEvent.PUSNA_WELCOME_APPLY_WITH_SHORT_MESSAGE)),
    /** 面接確定 */
    INTERVIEW_REQUEST(SharedStateSnapshot.INTERVIEW_REQUEST, false, NotificationType.INTERVIEW_REQUEST, true, false,
            new IntentCreator(MessageListActivity.class, PushEvent.PUSNA_INTERVIEW_COMMIT)),
    /** 平日 */
    WORKDAY_MORNING(SharedStateSnapshot.WORKDAY_MORNING, false, NotificationType.WORKDAY_MORNING_PUSH, false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_WORKDAY_MORNING)),
    /** こだわり通知（産業職種 新着あり） */
    JOB_TYPE_NEW_ARRIVAL(SharedStateSnapshot.JOB_TYPE_NEW_ARRIVAL, false, NotificationType.JOB_TYPE_NEW_ARRIVAL, false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_WISH_CONDITION_JOB_TYPE_NEW)),
    /** こだわり通知（産業職種 求人限定） */
    JOB_TYPE_DEADLINE(SharedStateSnapshot.JOB_TYPE_DEADLINE, false, NotificationType.JOB_TYPE_DEADLINE, false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_WISH_CONDITION_JOB_TYPE_LIMIT)),
    /** こだわり通知（勤務地限定） */
    AREA_DEAD_LINE(SharedStateSnapshot.AREA_DEAD_LINE, false, NotificationType.AREA_DEAD_LINE, false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_WISH_CONDITION_AREA_LIMIT)),
    /** こだわり通知（新着情報あり） */
    NEW_ARRIVAL(SharedStateSnapshot.NEW_ARRIVAL, false, NotificationType.NEW_ARRIVAL, false, false,
            new IntentCreator(HomeActivity.class, PushEvent.PUSNA_WISH_CONDITION_NEW_ARRIVAL)),
    SCHEDULE_DECIDED(SharedStateSnapshot.SCHEDULE_DECIDED, false, NotificationType.SCHEDULE_DECIDED, true, false,
            new IntentCreator(ExaminationListActivity.class, PushEvent.PUSNA_SCHEDULE_DECIDED)),
    /** 面接確定(前日) */
    SCHEDULE_PREV_DAY(SharedStateSnapshot.SCHEDULE_PREV_DAY, false, NotificationType.SCHEDULE_PREV_DAY, true, false,
            new IntentCreator(ExaminationListActivity.class, PushEvent.PUSNA_SCHEDULE_PREV_DAY)),
    /** 面接確定(当日) */
    SCHEDULE_TODAY(SharedStateSnapshot.SCHEDULE_TODAY, false, NotificationType.SCHEDULE_TODAY, true, false,
            new IntentCreator(ExaminationListActivity.class, PushEvent.PUSNA_SCHEDULE_TODAY));

    /** The category ("pntfcCtgry") this kind answers to. */
    public final SharedStateSnapshot category;
    /** Single kinds answer to a push naming exactly one message id; the others to the rest. */
    public final boolean single;
    public final NotificationSpec idInterface;
    public final boolean requireLogin;
    public final boolean requireAdditionalInfo;
    public final IntentCreator intentCreator;

    NotificationKind(SharedStateSnapshot category, boolean single, NotificationSpec idInterface,
                     boolean requireLogin, boolean requireAdditionalInfo, IntentCreator intentCreator) {
        this.category = category;
        this.single = single;
        this.idInterface = idInterface;
        this.requireLogin = requireLogin;
        this.requireAdditionalInfo = requireAdditionalInfo;
        this.intentCreator = intentCreator;
    }

    /**
     * How a push names its kind is not written down anywhere; the plainest reading is taken: the
     * push's "data" JSON carries the category ("pntfcCtgry") and the message ids ("msgId") that
     * IncomingOfferDto reads, and the kinds that come in a single and a multiple form are told
     * apart by the number of message ids.
     */
    public boolean isMatch(Context context, PusnaRSPushHandler.Companion.NotificationDto dto) {
        PusnaRSPushHandler.Companion.IncomingOfferDto data = parse(dto.getData());
        if (data == null || data.getCategory() != category) {
            return false;
        }
        boolean hasSingleForm = false;
        for (NotificationKind kind : values()) {
            if (kind.category == category && kind.single) {
                hasSingleForm = true;
            }
        }
        return !hasSingleForm || single == (data.getMessageIds().size() == 1);
    }

    /** A single kind's additional info is its one message id; the other kinds carry none. */
    public String getAdditionalInfo(String data) {
        if (!single) {
            return null;
        }
        PusnaRSPushHandler.Companion.IncomingOfferDto parsed = parse(data);
        return parsed == null || parsed.getMessageIds().isEmpty() ? null : parsed.getMessageIds().get(0);
    }

    private static PusnaRSPushHandler.Companion.IncomingOfferDto parse(String data) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, PusnaRSPushHandler.Companion.IncomingOfferDto.class);
    }
}
