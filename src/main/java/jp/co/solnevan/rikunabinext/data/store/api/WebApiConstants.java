/*
 * Holds the app's addresses and client credentials as static values built from two roots:
 * getBaseUrl for the web site and getApiBaseUrl for the web API. PARAMETERS assembles the client
 * secret from its list of parts. URLS composes page, API and JSON-content addresses from those
 * roots. Each URLS field is computed once, when URLS is first used, so the API override property
 * must be set before then. Setting it later changes what getApiBaseUrl returns but leaves the URLS
 * fields as they were built. None of these classes can be instantiated.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Addresses and client credentials of the app's web API and web site.
 * <br/>
 * The API calls go to {@link #getApiBaseUrl()}: the system property {@code rikunabinext.api.url} points them at
 * another server (for example one on this machine); without it they go to the site's own host.
 */
public final class WebApiConstants {
    /**
     * The web site's host.
     */
    public static final String SITE_HOST = "next.jobsite.example";

    /**
     * The private constructor leaves only the static members usable.
     */
    private WebApiConstants() {
    }

    /**
     * The web site's root, without a trailing slash.
     */
    public static String getBaseUrl() {
        // The scheme is fixed to https, so every address built from this root or from BASE_URL
        // uses the site host over https.
        return "https://" + SITE_HOST;
    }

    /**
     * The web API's root, without a trailing slash.
     */
    public static String getApiBaseUrl() {
        // The property is read on each call, but URLS reads it only once. The override is used as
        // given, so it must also lack a trailing slash, or the API paths below get a double slash.
        // Without the override, the access-token address is the site root followed by
        // /rnn/api/api_0020.
        return System.getProperty("rikunabinext.api.url", getBaseUrl() + "/rnn/api");
    }

    /**
     * Holds the client credentials as static values with no per-user state.
     */
    public static final class PARAMETERS {
        /**
         * A single fixed string, unlike the secret, which is joined from parts.
         */
        public static final String CLIENT_ID = "YOUR_CLIENT_ID";
        /**
         * The parts of the client secret, joined in order.
         */
        public static final ArrayList<String> values = new ArrayList<>(Arrays.asList("YOUR_CLIENT_SECRET"));

        private PARAMETERS() {
        }

        /**
         * The parts are joined in list order with no separator, so parts "ab" and "cd" give
         * "abcd". The list is public and mutable, so any change to it changes every later result.
         */
        public static String getClientSecret() {
            return String.join("", values);
        }

        /**
         * The client secret in the form that a request passes on.
         */
        public static String toPassable() {
            // Returns the joined secret unchanged, so its result equals getClientSecret().
            return getClientSecret();
        }
    }

    /**
     * Every field is static final and computed when URLS is first used; later changes to the API
     * property do not reach these values.
     */
    public static final class URLS {
        /**
         * HOST, MAIN_SITE_HOST and m0 hold the same host string, so changing SITE_HOST moves all
         * three.
         */
        public static final String HOST = SITE_HOST;
        public static final String MAIN_SITE_HOST = SITE_HOST;
        public static final String m0 = SITE_HOST;
        /**
         * The site's root, with a trailing slash.
         */
        public static final String BASE_URL = getBaseUrl() + "/";
        /**
         * The home and cookie addresses are the site root itself, including the trailing slash
         * from BASE_URL.
         */
        public static final String HOME_URL = BASE_URL;
        public static final String COOKIE_URL = BASE_URL;
        /**
         * This is built from getBaseUrl rather than BASE_URL because its path begins with its own
         * slash; BASE_URL would give a double slash.
         */
        public static final String IMAGE_BASE_URL = getBaseUrl() + "/rnc/contents/img/app";

        // Web pages
        public static final String MEMBER_URL = BASE_URL + "rnc/contents/help/member_agreement.html";
        /**
         * Page paths are appended to BASE_URL, which already ends in a slash, so each path starts
         * without one.
         */
        public static final String POLICY_URL = BASE_URL + "rnc/contents/help/privacy_policy.html";
        public static final String MEMBER_ONLY_URL = BASE_URL + "rnc/docs/cp_s00010.jsp";
        public static final String MEMBER_REGISTRATION_URL = BASE_URL + "rnc/docs/cp_s12000.jsp";
        public static final String NAVI_TEKI_URL = BASE_URL + "rnc/docs/cf_s05520.jsp";
        /**
         * This address ends with a slash, and the top page uses the same string.
         */
        public static final String QUAROVEX = BASE_URL + "tenshokuknowhow/";
        public static final String QUAROVEX_TOP_PAGE = QUAROVEX;
        public static final String SCHEDULES = BASE_URL + "rnc/docs/cf_s11110.jsp";
        public static final String WEB_HISTORY = BASE_URL + "rnc/docs/cf_s11060.jsp";
        public static final String SCOUT_LINK_URL = BASE_URL + "rnc/contents/help/scout_resume.html";
        /**
         * These help and resume addresses are fixed on other hosts, so neither SITE_HOST nor the
         * API override changes them.
         */
        public static final String SCOUT_FAQ_URL_1 = "https://help.careers.example/s/article/000029641";
        public static final String SCOUT_FAQ_URL_2 = "https://help.careers.example/s/article/000029642";
        public static final String RESUME_LINK_URL = "https://resume.company.example/my_page";
        public static final String SCOUT_RESUME_REGISTER = "https://resume.company.example/registration";
        public static final String SCOUT_RESUME_WIZARD = "https://resume.company.example/registration/work_history";

        // Web API
        public static final String ACCESS_TOKEN_URL = getApiBaseUrl() + "/api_0020";
        /**
         * Each API address is the API root, read when URLS loads, followed by a path. For example,
         * this one is the root followed by /api_0030.
         */
        public static final String MEMBER_INFO_URL = getApiBaseUrl() + "/api_0030";
        public static final String OFFER_MESSAGE_UNREAD_COUNT = getApiBaseUrl() + "/api_0110";
        public static final String OFFER_MESSAGES_URL = getApiBaseUrl() + "/api_0120";
        public static final String MESSAGE_THREAD_LIST_URL = getApiBaseUrl() + "/api_0125";
        public static final String RECEIVED_MESSAGE_DETAIL_URL = getApiBaseUrl() + "/api_0126";
        public static final String OFFER_MESSAGE_DETAIL = getApiBaseUrl() + "/api_0130";
        public static final String MESSAGE_STATUS = getApiBaseUrl() + "/api_0150";
        public static final String DELETE_MESSAGE = getApiBaseUrl() + "/api_0165";
        public static final String NOTIFICATION_CONFIG_UPDATE_URL = getApiBaseUrl() + "/api_0210";
        public static final String NOTIFICATION_CONFIG_READ_URL = getApiBaseUrl() + "/api_0220";
        /**
         * The fields are not in path order: this one uses 0320 and the next uses 0310. Only the
         * path strings matter.
         */
        public static final String ADD_ENTRY_INFO = getApiBaseUrl() + "/api_0320";
        public static final String SEARCH_JOB_LIST = getApiBaseUrl() + "/api_0310";
        public static final String JOB_DETAIL_URL = getApiBaseUrl() + "/api_0410";
        public static final String COMPANY_DETAIL_API_URL = getApiBaseUrl() + "/api_0430";
        public static final String MEDIATION_JOB_DETAIL_URL = getApiBaseUrl() + "/api_0440";
        public static final String EXAM_ADD_URL = getApiBaseUrl() + "/api_0510";
        public static final String EXAM_DELETE_URL = getApiBaseUrl() + "/api_0520";
        public static final String EXAMINATION_JOB_LIST = getApiBaseUrl() + "/api_0530";
        /**
         * TORVANO_LIST and TORVANO_LIST_URL refer to the same string as EXAMINATION_JOB_LIST, so
         * all three names always give one address.
         */
        public static final String TORVANO_LIST = EXAMINATION_JOB_LIST;
        public static final String TORVANO_LIST_URL = EXAMINATION_JOB_LIST;
        public static final String TORVANO_JOB_ID_LIST = getApiBaseUrl() + "/api_0540";
        /**
         * An alias of TORVANO_JOB_ID_LIST, so the two always match.
         */
        public static final String TORVANO_JOB_ID_LIST_URL = TORVANO_JOB_ID_LIST;
        public static final String EXAMINATION_LIST_COUNT = getApiBaseUrl() + "/api_0545";
        public static final String APPLICATION_WELCOME_INFO = getApiBaseUrl() + "/api_0555";
        public static final String MARK_AS_READ_WELCOME_INFO = getApiBaseUrl() + "/api_0560";
        public static final String MEDIATION_TORVANO_ADDITION_URL = getApiBaseUrl() + "/api_0570";
        public static final String MEDIATION_TORVANO_REMOVAL_URL = getApiBaseUrl() + "/api_0575";
        public static final String PERSONALIZED_N_LIST_INFO_URL = getApiBaseUrl() + "/api_0645";
        public static final String PERSONALIZED_N_LIST_TITLE_URL = getApiBaseUrl() + "/api_0646";
        public static final String RECOMMEND_ADOPTION_EXAMPLE = getApiBaseUrl() + "/api_0650";
        public static final String RECOMMEND_HOPE_CONDITION_N_LIST_URL = getApiBaseUrl() + "/api_0660";
        public static final String RECOMMEND_SORT_N_LIST_URL = getApiBaseUrl() + "/api_0670";
        public static final String WISH_SKILL_JOB_LIST_URL = getApiBaseUrl() + "/api_0680";
        public static final String IMMEDIATELY_APPLY_JOB_LIST_URL = getApiBaseUrl() + "/api_0690";
        public static final String INCOME_UP_INTENTION_JOB_LIST_URL = getApiBaseUrl() + "/api_0691";
        public static final String HOT_WORD = getApiBaseUrl() + "/api_0710";
        public static final String COMPANY_NAME_SEARCH = getApiBaseUrl() + "/api_0735";
        public static final String UPDATE_WISH_CONDITION = getApiBaseUrl() + "/api_0740";
        public static final String GET_WISH_CONDITION = getApiBaseUrl() + "/api_0750";
        public static final String UPDATE_HISTORY = getApiBaseUrl() + "/api_0755";
        public static final String DELETE_SEARCH_CONDITION = getApiBaseUrl() + "/api_0760";
        public static final String GET_HISTORY = getApiBaseUrl() + "/api_0765";
        public static final String DRAFT = getApiBaseUrl() + "/api_0810";
        public static final String APPLICATION_HISTORY = getApiBaseUrl() + "/api_0820";
        public static final String GET_ENTRY_RESUME = getApiBaseUrl() + "/api_0825";
        public static final String GET_ENTRY_COMPLETED_MEDIATION_JOB_URL = getApiBaseUrl() + "/api_0830";
        /**
         * JOB_RAKING_URL is named as it stands; its path is 0910 under the API root.
         */
        public static final String JOB_RAKING_URL = getApiBaseUrl() + "/api_0910";
        public static final String RESUME_INFO = getApiBaseUrl() + "/api_1010";
        public static final String WEB_VIEW_HISTORY = getApiBaseUrl() + "/api_1020";
        public static final String RESUME_HOPE_CONDITION_URL = getApiBaseUrl() + "/api_1025";
        public static final String RESUME_DATA_INFO_URL = getApiBaseUrl() + "/api_1030";
        public static final String BELL_INFO = getApiBaseUrl() + "/api_1035";
        public static final String UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS = getApiBaseUrl() + "/api_1040";
        public static final String MASTER_GET_URL = getApiBaseUrl() + "/api_1110";
        public static final String CAREER_CHANGE_SUPPORT_SERVICE = getApiBaseUrl() + "/api_1210";
        public static final String CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE = getApiBaseUrl() + "/api_1220";
        public static final String CAREER_CHANGE_SUPPORT_SERVICE_APPLY = getApiBaseUrl() + "/api_1230";
        /**
         * This path uses a letter prefix instead of the numeric api_ form, but it sits under the
         * same API root.
         */
        public static final String CREATE_ONE_TAP_ENTRY_URL = getApiBaseUrl() + "/api_b130";
        /**
         * These last four use named paths instead of api_ numbers, under the same root, so the
         * override moves them too.
         */
        public static final String HALF_LOGIN_STATUS_UPDATE = getApiBaseUrl() + "/half_login_status";
        public static final String ACCESS_LOG = getApiBaseUrl() + "/access_log";
        public static final String ULTRA_C = getApiBaseUrl() + "/ultra_c";
        public static final String PICKUP_COMPANY = getApiBaseUrl() + "/pickup_company";

        // Contents served as JSON from the site's mobile contents
        public static final String HOME_NOTIFICATION_URL = BASE_URL + "rnc/mp/home_notification.json";
        /**
         * These JSON contents hang off BASE_URL, not the API root, so the system property override
         * does not redirect them.
         */
        public static final String KODAWARI_ORDER_URL = BASE_URL + "rnc/mp/kodawari_order.json";
        public static final String KODAWARI_ATTENTION_URL = BASE_URL + "rnc/mp/kodawari_attention.json";
        public static final String MEDIATION_SHUFFLE_RATIO_URL = BASE_URL + "rnc/mp/mediation_shuffle_ratio.json";
        public static final String MEDIATION_SHUFFLE_QASS_URL = BASE_URL + "rnc/mp/mediation_shuffle_qass.json";
        /**
         * These two names share one prefix, but their paths differ: one reads navi_teki.json, the
         * other navi_teki_dialog.json.
         */
        public static final String GALVANIX_MP_CONTENTS = BASE_URL + "rnc/mp/navi_teki.json";
        public static final String GALVANIX_DIALOG_DESIGN = BASE_URL + "rnc/mp/navi_teki_dialog.json";
        public static final String CHANGE_JOBS_GUIDE_CONTENTS = BASE_URL + "rnc/mp/change_jobs_guide.json";
        public static final String SEARCH_CONDITION_SEEP = BASE_URL + "rnc/mp/search_condition_seep.json";
        public static final String SEND_MESSAGE_INPUT_TEMPLATE_URL = BASE_URL + "rnc/mp/send_message_input_template.json";

        private URLS() {
        }
    }
}
