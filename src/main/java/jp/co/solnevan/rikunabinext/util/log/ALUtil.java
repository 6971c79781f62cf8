/*
 * Supplies fixed page name strings for logging, one enum constant per screen or user step. Each
 * constant overrides getPageName with a body that returns a single string literal, so nothing is
 * computed or stored at run time. The outer class only groups the enum and declares no fields or
 * methods of its own.
 */
package jp.co.solnevan.rikunabinext.util.log;


/**
 * Adobe Analytics page names.
 */
public final class ALUtil {

    /**
     * Maps each screen or user step to the page name string it returns. getPageName is abstract, so a
     * new constant will not compile without its own override. Nothing checks that the strings are
     * unique, and two constants do share one. Declaration order fixes ordinal() and values(), so
     * inserting a constant mid-list shifts every later ordinal.
     */
    public enum PAGE {
        /**
         * Like HOME_HISTORYMATCH, HOME_INTENTION and PERSONALIZED_N_LIST, this name is a bare word
         * with neither the "ap_" nor the "sp_" prefix.
         */
        START {
            @Override
            public String getPageName() {
                return "start";
            }
        },
        /**
         * FEATURE_ID_SPECIFIED extends this home code to "ap_000_feature", so a prefix match on
         * "ap_000" catches both names.
         */
        HOME {
            @Override
            public String getPageName() {
                return "ap_000";
            }
        },
        HOME_HISTORYMATCH {
            @Override
            public String getPageName() {
                return "home_historymatch";
            }
        },
        HOME_INTENTION {
            @Override
            public String getPageName() {
                return "home_intention";
            }
        },
        /**
         * "ap_001" is also the state of the search top A/B test in SessionAction. SEARCH_LIST,
         * SEARCH_DETAIL, EXAMINATION_LIST, RECEIVED_OFFER_DETAIL, ENTRY_COMPLETE and HISTORY_LIST
         * also match A/B states there. The two enums hold separate literals, so changing a page
         * name here leaves the A/B state as it was.
         */
        SEARCH_TOP {
            @Override
            public String getPageName() {
                return "ap_001";
            }
        },
        /**
         * Search screens use the 100 series: list 103, detail 104 and narrow down 105.
         */
        NARROW_DOWN {
            @Override
            public String getPageName() {
                return "ap_105";
            }
        },
        SEARCH_LIST {
            @Override
            public String getPageName() {
                return "ap_103";
            }
        },
        SEARCH_DETAIL {
            @Override
            public String getPageName() {
                return "ap_104";
            }
        },
        /**
         * Company screens use the 200 series, with the list at 202 and the detail at 201, so codes
         * do not follow declaration order.
         */
        SEARCH_COMPANY_LIST {
            @Override
            public String getPageName() {
                return "ap_202";
            }
        },
        SEARCH_COMPANY_DETAIL {
            @Override
            public String getPageName() {
                return "ap_201";
            }
        },
        /**
         * This name and the two examination-list add and remove names do not use the "ap_" prefix that
         * most screen constants use.
         */
        TAP_APPLICATION {
            @Override
            public String getPageName() {
                return "oubo";
            }
        },
        EXAMINATION_LIST {
            @Override
            public String getPageName() {
                return "ap_301";
            }
        },
        ADD_EXAMINATION_LIST {
            @Override
            public String getPageName() {
                return "kento_add";
            }
        },
        DEL_EXAMINATION_LIST {
            @Override
            public String getPageName() {
                return "kento_rmv";
            }
        },
        /**
         * The low three-digit "ap_" codes run from home 000 and search top 001 through offers 002,
         * config 003, about 004 and wish conditions 005 to messages 006.
         */
        MESSAGE_LIST {
            @Override
            public String getPageName() {
                return "ap_006";
            }
        },
        OFFER_LIST {
            @Override
            public String getPageName() {
                return "ap_002";
            }
        },
        /**
         * Received mail uses the 400 series: message detail 402, offer detail 403, and the two
         * reply completions 404 and 405 declared further down.
         */
        RECEIVED_MESSAGE_DETAIL {
            @Override
            public String getPageName() {
                return "ap_402";
            }
        },
        RECEIVED_OFFER_DETAIL {
            @Override
            public String getPageName() {
                return "ap_403";
            }
        },
        /**
         * The only 500-series name in the enum.
         */
        SENT_MESSAGE_LIST {
            @Override
            public String getPageName() {
                return "ap_501";
            }
        },
        CONFIG {
            @Override
            public String getPageName() {
                return "ap_003";
            }
        },
        /**
         * Sign-in steps share the "ap_901" stem. For example, start is "ap_901_1", the single-sign-on
         * start swaps in "_sso", and finish is "ap_901_3".
         */
        AUTH_START {
            @Override
            public String getPageName() {
                return "ap_901_1";
            }
        },
        AUTH_START_SSO {
            @Override
            public String getPageName() {
                return "ap_901_sso";
            }
        },
        AUTH_FINISH {
            @Override
            public String getPageName() {
                return "ap_901_3";
            }
        },
        /**
         * The numbered sign-in steps are 1, 3 and 4; no constant returns "ap_901_2".
         */
        AUTH_FINISH_OVER_TWO_TIMES {
            @Override
            public String getPageName() {
                return "ap_901_4";
            }
        },
        /**
         * Review prompt names run from "ap_902_1" to "ap_902_3": promotion first, then will write,
         * then cancel.
         */
        REVIEW_PROMOTION {
            @Override
            public String getPageName() {
                return "ap_902_1";
            }
        },
        WILL_WRITE_REVIEW {
            @Override
            public String getPageName() {
                return "ap_902_2";
            }
        },
        CANCEL_WRITE_REVIEW {
            @Override
            public String getPageName() {
                return "ap_902_3";
            }
        },
        WISH_CONDITION_SETTING {
            @Override
            public String getPageName() {
                return "ap_005";
            }
        },
        TUTORIAL_START {
            @Override
            public String getPageName() {
                return "ap_tutorial";
            }
        },
        /**
         * Tutorial steps are numbered in order: occupation 1, location 2, kodawari 3, income 4.
         * TUTORIAL_START and TUTORIAL_END surround them with unnumbered names.
         */
        TUTORIAL_OCCUPATION {
            @Override
            public String getPageName() {
                return "ap_tutorial_1";
            }
        },
        TUTORIAL_LOCATION {
            @Override
            public String getPageName() {
                return "ap_tutorial_2";
            }
        },
        TUTORIAL_KODAWARI {
            @Override
            public String getPageName() {
                return "ap_tutorial_3";
            }
        },
        TUTORIAL_INCOME {
            @Override
            public String getPageName() {
                return "ap_tutorial_4";
            }
        },
        TUTORIAL_END {
            @Override
            public String getPageName() {
                return "ap_tutorial_end";
            }
        },
        FEATURE_ID_SPECIFIED {
            @Override
            public String getPageName() {
                return "ap_000_feature";
            }
        },
        /**
         * Sits beside EXAMINATION_LIST in the 300 series, which holds 301 and 302.
         */
        PUBMT_LIST {
            @Override
            public String getPageName() {
                return "ap_302";
            }
        },
        PERSONALIZED_N_LIST {
            @Override
            public String getPageName() {
                return "personalized";
            }
        },
        DEADLINE_DRAFT {
            @Override
            public String getPageName() {
                return "ap_dead_draft";
            }
        },
        INQUIRY_FORM {
            @Override
            public String getPageName() {
                return "sp_inquery_form";
            }
        },
        /**
         * The entry flow uses the 800 series across both prefixes: form sp_800, complete sp_801,
         * resume ap_802 and experience check ap_803.
         */
        ENTRY_FORM {
            @Override
            public String getPageName() {
                return "sp_800";
            }
        },
        ENTRY_COMPLETE {
            @Override
            public String getPageName() {
                return "sp_801";
            }
        },
        HISTORY_LIST {
            @Override
            public String getPageName() {
                return "ap_history";
            }
        },
        ENTRY_RESUME {
            @Override
            public String getPageName() {
                return "ap_802";
            }
        },
        ENTRY_RESUME_EXP_CHECK {
            @Override
            public String getPageName() {
                return "ap_803";
            }
        },
        /**
         * The two reply forms use "sp_" plus spelled-out words, while their completions below use
         * the 400-series codes 404 and 405.
         */
        REPLY_MESSAGE {
            @Override
            public String getPageName() {
                return "sp_reply_message_form";
            }
        },
        REPLY_OFFER {
            @Override
            public String getPageName() {
                return "sp_reply_offer_form";
            }
        },
        REPLY_COMPLETE_MESSAGE {
            @Override
            public String getPageName() {
                return "ap_404";
            }
        },
        REPLY_COMPLETE_OFFER {
            @Override
            public String getPageName() {
                return "ap_405";
            }
        },
        MENU {
            @Override
            public String getPageName() {
                return "ap_menu";
            }
        },
        /**
         * The resume entry point uses "ap_rsm". Every resume section screen after it, from career
         * plan to job career, uses "sp_" plus a word.
         */
        RESUME_LINK {
            @Override
            public String getPageName() {
                return "ap_rsm";
            }
        },
        RESUME_CAREER_PLAN {
            @Override
            public String getPageName() {
                return "sp_plan";
            }
        },
        RESUME_PROFILE {
            @Override
            public String getPageName() {
                return "sp_profile";
            }
        },
        RESUME_EDUCATION {
            @Override
            public String getPageName() {
                return "sp_education";
            }
        },
        RESUME_HOPE_CONDITION {
            @Override
            public String getPageName() {
                return "sp_hope";
            }
        },
        RESUME_EXPERIENCE {
            @Override
            public String getPageName() {
                return "sp_experience";
            }
        },
        RESUME_OPEN_BLOCK {
            @Override
            public String getPageName() {
                return "sp_block";
            }
        },
        RESUME_PR {
            @Override
            public String getPageName() {
                return "sp_pr";
            }
        },
        RESUME_JOB_CAREER {
            @Override
            public String getPageName() {
                return "sp_job_career";
            }
        },
        CHANGE_JOBS_GUIDE {
            @Override
            public String getPageName() {
                return "ap_guide";
            }
        },
        /**
         * This is the only page name here that contains an upper-case letter; each other literal
         * is all lower case.
         */
        CASSETTE_ITEM_SETTING {
            @Override
            public String getPageName() {
                return "ap_cassetItem";
            }
        },
        HELP {
            @Override
            public String getPageName() {
                return "ap_help";
            }
        },
        ABOUT_APP {
            @Override
            public String getPageName() {
                return "ap_004";
            }
        },
        FOLLOW_LOGIN {
            @Override
            public String getPageName() {
                return "ap_setuplogin";
            }
        },
        TORVANO_SELECTION_START {
            @Override
            public String getPageName() {
                return "ap_str_kn";
            }
        },
        /**
         * SINGLE and MULTIPLE both return "ap_kn_detail_", so the page name alone cannot tell them
         * apart. The value also ends in an underscore.
         */
        TORVANO_SELECTION_SINGLE {
            @Override
            public String getPageName() {
                return "ap_kn_detail_";
            }
        },
        TORVANO_SELECTION_MULTIPLE {
            @Override
            public String getPageName() {
                return "ap_kn_detail_";
            }
        },
        /**
         * The end-of-selection names build on "ap_end_kn": escape adds "_md", push adds "_ph" and
         * failure adds "_po". For example, escape with push gives "ap_end_kn_md_ph".
         */
        TORVANO_SELECTION_FINISH {
            @Override
            public String getPageName() {
                return "ap_end_kn";
            }
        },
        /**
         * No name combines push and failure. Each end name carries at most one of "_ph" or "_po",
         * after the optional "_md".
         */
        TORVANO_SELECTION_FINISH_PUSH {
            @Override
            public String getPageName() {
                return "ap_end_kn_ph";
            }
        },
        TORVANO_SELECTION_FINISH_FAILURE {
            @Override
            public String getPageName() {
                return "ap_end_kn_po";
            }
        },
        TORVANO_SELECTION_ESCAPE {
            @Override
            public String getPageName() {
                return "ap_end_kn_md";
            }
        },
        TORVANO_SELECTION_ESCAPE_PUSH {
            @Override
            public String getPageName() {
                return "ap_end_kn_md_ph";
            }
        },
        TORVANO_SELECTION_ESCAPE_FAILURE {
            @Override
            public String getPageName() {
                return "ap_end_kn_md_po";
            }
        },
        /**
         * The restart name is the start name "ap_str_kn" with "_more" appended.
         */
        TORVANO_SELECTION_RESTART {
            @Override
            public String getPageName() {
                return "ap_str_kn_more";
            }
        },
        /**
         * The two subscription postfix constants share the "ap_2apply_" stem and differ only in "more"
         * or "comp".
         */
        SUBSCRIPTION_SELECTION_POSTFIX_MORE {
            @Override
            public String getPageName() {
                return "ap_2apply_more";
            }
        },
        SUBSCRIPTION_SELECTION_POSTFIX_COMPLETE {
            @Override
            public String getPageName() {
                return "ap_2apply_comp";
            }
        },
        /**
         * The 900 series covers scout resume register 900, sign-in 901, review 902 and scout
         * resume complete 903.
         */
        SCOUT_RESUME_REGISTER {
            @Override
            public String getPageName() {
                return "ap_900";
            }
        },
        SCOUT_RESUME_COMPLETE {
            @Override
            public String getPageName() {
                return "ap_903";
            }
        },
        /**
         * sp_060 is the only "sp_" code below 100; the other numbered "sp_" names are 800 and 801.
         */
        MEMBER_COMPLETE {
            @Override
            public String getPageName() {
                return "sp_060";
            }
        };

        /**
         * Every constant's body returns a string literal, so getPageName never returns null, and
         * repeated calls on one constant give the same value.
         */
        public abstract String getPageName();
    }

}
