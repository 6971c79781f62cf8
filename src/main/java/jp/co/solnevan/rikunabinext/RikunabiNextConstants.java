/*
 * Collects the app's shared constants as enums, some of them carrying lookup logic. Message
 * routing runs through OfferOutputType.resolveOutputType, which classifies the category code with
 * MessageCategoryType.fromCode and, for private messages, the offer code with OfferType.fromCode,
 * then picks an activity and fragment pair. VosType supplies tracking codes, one of which is built
 * at call time from the application's entry info. FROM_PUSH ties each notification origin to a
 * PUSH_TYPE and an SCEvent, and BooleanArgument wraps Bundle keys with a defaulting read.
 */
package jp.co.solnevan.rikunabinext;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.message.MessageListActivity;
import jp.co.solnevan.rikunabinext.activity.offer.OfferListActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.message.list.MessageListFragment;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferListFragment;
import jp.co.solnevan.rikunabinext.util.log.SCEvent;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;

/**
 * アプリ共通の定数をまとめます
 *
 */
public class RikunabiNextConstants {
    public static final Locale JAPAN_LOCALE = Locale.JAPAN;

    /**
     * Each constant pairs the code matched by fromCode with the suffix appended by withSuffix.
     */
    public enum OfferType {
        OTHER("0", "rnn"),
        RANPO("1", "ran"),
        RAGPO("2", "rag");

        public final String code;
        public final String suffix;

        OfferType(String code, String suffix) {
            this.code = code;
            this.suffix = suffix;
        }

        @NonNull
        public static OfferType fromCode(String offerTypeCode) {
            // Linear scan over values(). TextUtils.equals treats null as matching only null, and
            // no constant has a null code, so a null or unknown code such as "9" falls through to
            // OTHER and the result is never null.
            for (OfferType value: values()) {
                if (TextUtils.equals(value.code, offerTypeCode)) {
                    return value;
                }
            }
            return OTHER;
        }

        /**
         * Joins with an underscore, e.g. RANPO.withSuffix("list") gives "list_ran"; a null str is
         * appended as the text "null".
         */
        public String withSuffix(final String str) {
            return new StringBuilder().append(str).append("_").append(suffix).toString();
        }
    }

    /**
     * Each constant names the screen pair to open and an optional variant, which is null for
     * NORMAL and 0 or 1 for the offer list types.
     */
    public enum OfferOutputType {
        NORMAL(MessageListActivity.class, MessageListFragment.class, null),
        COMPANY(OfferListActivity.class, OfferListFragment.class, 0),
        AGENT(OfferListActivity.class, OfferListFragment.class, 1);

        public final Class<? extends BaseFragmentActivity> activityClass;
        public final Class<? extends BaseParentFragment> fragmentClass;
        public final Integer variant;

        OfferOutputType(Class<? extends BaseFragmentActivity> activityClass, Class<? extends BaseParentFragment> fragmentClass, Integer variant) {
            this.activityClass = activityClass;
            this.fragmentClass = fragmentClass;
            this.variant = variant;
        }

        /**
         * Traces: ("25", "1") is PRIVATE plus RANPO, giving AGENT; ("25", "0") gives COMPANY; "13"
         * with any offer code gives NORMAL; "30" or "26" gives COMPANY; an unrecognized category
         * such as "99" gives null. The offer code is consulted only for PRIVATE.
         */
        @Nullable
        public static OfferOutputType resolveOutputType(@NonNull String messageCategory, @NonNull String offerTypeCode) {
            switch (MessageCategoryType.fromCode(messageCategory)) {
                case PRIVATE:
                    OfferType offerType = OfferType.fromCode(offerTypeCode);
                    if (offerType == OfferType.RANPO || offerType == OfferType.RAGPO) {
                        return AGENT;
                    }
                    return COMPANY;
                case NORMAL:
                    return NORMAL;
                // Only an unrecognized category reaches this branch, so callers must handle a null
                // result.
                case UNDEFINED:
                    return null;
                case OPEN:
                case INTEREST:
                default:
                    return COMPANY;
            }
        }

        /**
         * True for COMPANY and AGENT and false for NORMAL, since only the first two use the offer
         * list classes.
         */
        public boolean isOfferList() {
            return activityClass == OfferListActivity.class
                    || fragmentClass == OfferListFragment.class;
        }
    }

    public enum MessageCategoryType {
        UNDEFINED,
        PRIVATE,
        INTEREST,
        OPEN,
        NORMAL;

        /**
         * Switching on a String throws NullPointerException for a null argument, so
         * messageCategory must be non-null; any code not listed here maps to UNDEFINED.
         */
        public static MessageCategoryType fromCode(String messageCategory) {
            switch (messageCategory) {
                case "25": // 個人あて
                    return PRIVATE;
                case "30": // 興味あり
                    return INTEREST;
                case "26":
                case "27":
                case "31":
                    return OPEN;
                case "13":
                case "14":
                    return NORMAL;
                default:
                    return UNDEFINED;
            }
        }
    }

    /**
     * Each constant stores a fixed code that resolveCode returns, except ENTRY_VOS_CODE, which
     * overrides it. MEMBER_REGISTER_VOS_CODE and PO_REGISTER_VOS_CODE hold the same string.
     */
    public enum VosType {
        /** フェアVOSコード */
        FAIR_VOS_CODE("nrnnandroidapp00010"),
        /** 説明会VOSコード */
        SEMINAR_VOS_CODE("nrnnandroidapp00009"),
        /** リンクVOSコード */
        LINK_VOS_CODE("nrnnandroidapp00011"),
        /** 集客VOSコード */
        ENTRY_VOS_CODE("nrnnandroidapp00007") {
            // The cast requires the context's application to be RikunabiNextApplication. A null or
            // empty utmSource yields the plain code, and the one listed source value replaces the
            // code entirely. Any other source is appended after an underscore, so a source of
            // "abc" gives this constant's code followed by "_abc".
            @Override
            public String resolveCode(@NonNull Context context) {
                final RikunabiNextApplication.EntryVosInfo entryVosInfo =
                        ((RikunabiNextApplication) context.getApplicationContext()).entryVosInfo;
                final StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(entryVosInfo.utmSource)) {
                    sb.append(code);
                } else if (TextUtils.equals("drnnmarketwl90000",
                        entryVosInfo.utmSource)) {
                    sb.append(entryVosInfo.utmSource);
                } else {
                    sb.append(code).append("_").append(entryVosInfo.utmSource);
                }
                return sb.toString();
            }
        },
        /** 会員登録時のNextVOSコード */
        MEMBER_REGISTER_VOS_CODE("nrnnandroidapp00001"),
        PO_REGISTER_VOS_CODE("nrnnandroidapp00001");

        public final String code;

        VosType(String code) {
            this.code = code;
        }

        /**
         * The default ignores the context and returns the stored code.
         */
        public String resolveCode(@NonNull Context context) {
            return code;
        }

    }

    public enum HomeNext {
        SUBSCRIPTION_SELECTION,
        TORVANO_MULTIPLE,
        TORVANO_SINGLE,
        UNDEFINED
    }

    /** プッシュ元を定義 */
    public enum FROM_PUSH {
        /**
         * Each origin carries its push type and the SCEvent logged for it. Several origins share
         * an event, such as the single and multiple company offers, or PUSNA_INFO and PUSNA_ALL,
         * so the event alone does not identify the origin.
         */
        PUSNA_INFO(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushInfo),
        PUSNA_ALERT(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushAlert),
        /** PUSNA 興味あり：1社のみ */
        PUSNA_INFO_COMPANY_SINGLE(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushOfferCompany),
        /** PUSNA 興味あり：複数社 */
        PUSNA_INFO_COMPANY_MULTI(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushOfferCompany),
        /** PUSNA 紹介オファー：1社のみ */
        PUSNA_INFO_AGENT_SINGLE(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushOfferAgent),
        /** PUSNA 紹介オファー：複数社 */
        PUSNA_INFO_AGENT_MULTI(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushOfferAgent),
        /** PUSNA 個人あて */
        PUSNA_INFO_MSG(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushNormal),
        /** PUSNA 新着 */
        PUSNA_NEW_PUBMT(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushCnsdrArrival),
        PUSNA_WELCOME_APPLY_TORVANO(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushPrefer),
        PUSNA_WELCOME_APPLY_NOT_TORVANO(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushWelcome),
        PUSNA_WELCOME_APPLY_WITH_SHORT_MESSAGE(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushWelcomeMessage),
        /** 面接確定 */
        PUSNA_INTERVIEW_COMMIT(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushPromiseMessage),
        /** 平日 */
        PUSNA_WORKDAY_MORNING(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushUpdate),
        /** こだわり通知（産業職種 新着あり） */
        PUSNA_WISH_CONDITION_JOB_TYPE_NEW(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushNewJob),
        /** こだわり通知（産業職種 求人限定） */
        PUSNA_WISH_CONDITION_JOB_TYPE_LIMIT(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushDeadJob),
        /** こだわり通知（勤務地限定） */
        PUSNA_WISH_CONDITION_AREA_LIMIT(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushDeadArea),
        /** こだわり通知（新着情報あり） */
        PUSNA_WISH_CONDITION_NEW_ARRIVAL(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushNewHope),
        PUSNA_SCHEDULE_DECIDED(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushInterviewFix),
        /** 面接確定(前日) */
        PUSNA_SCHEDULE_PREV_DAY(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushInterviewTomorrow),
        /** 面接確定(当日) */
        PUSNA_SCHEDULE_TODAY(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushInterviewToday),
        /** PUSNA 種別すべてに適用 */
        PUSNA_ALL(PUSH_TYPE.PUSNA, SCEvents.APP_START.PUSNA_PUSH.pushInfo),
        /** ローカルプッシュ */
        LOCAL_CNSDR(PUSH_TYPE.LOCAL, SCEvents.APP_START.LOCAL_PUSH.localPushRemind),
        /** Repro */
        REPRO(PUSH_TYPE.REPRO, SCEvents.APP_START.REPRO.repro),
        /** Repro RichNotification */
        REPRO_RICH(PUSH_TYPE.REPRO, SCEvents.APP_START.REPRO.reproRich),
        /** Karte */
        KARTE(PUSH_TYPE.KARTE, SCEvents.APP_START.KARTE.karte);

        @NonNull
        public final PUSH_TYPE pushType;

        @NonNull
        public final SCEvent event;

        FROM_PUSH(@NonNull PUSH_TYPE pushType, @NonNull SCEvent event) {
            this.pushType = pushType;
            this.event = event;
        }
    }

    /** プッシュタイプ */
    public enum PUSH_TYPE {
        PUSNA,
        LOCAL,
        REPRO,
        KARTE
    }

    /**
     * Boolean系の引数
     */
    public enum BooleanArgument {
        /** プッシュから起動された場合に渡ってくる引数 **/
        STARTED_FROM_PUSH_KEY("STARTED_FROM_NOTIFICATION"),
        /** ディープリンクから起動されたかどうか **/
        FROM_APP_INDEXING("from_appindexing")
        ;
        /**
         * Bundle key that getFromBundle reads.
         */
        public final String key;

        BooleanArgument(String key) {
            this.key = key;
        }

        /**
         * Returns defaultValue when saved is null or lacks the key, and otherwise the stored
         * boolean. defaultValue is unboxed for Bundle.getBoolean, so it must be non-null whenever
         * saved is non-null.
         */
        public Boolean getFromBundle(@Nullable Bundle saved, Boolean defaultValue) {
            if (saved != null) {
                return saved.getBoolean(key, defaultValue);
            }
            return defaultValue;
        }
    }
}
