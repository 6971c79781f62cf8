/*
 * Holds the app's addresses as string constants: site pages, terms pages and API endpoints. Many
 * are built from BASE_URL or WebApiConstants.getApiBaseUrl() plus a path. Several are aliases of
 * one another, so two names can yield the same string. All are static finals set once when the
 * class initializes, and the private constructor keeps the class from being instantiated.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * Addresses of the web site's pages and of the API calls made outside WebApiService.
 * <br/>
 * The API addresses follow {@link WebApiConstants#getApiBaseUrl()}, so the same setting moves them.
 */
public final class ApiConstants {
    /**
     * Copied from WebApiConstants, so hosts built here match it.
     */
    public static final String SITE_HOST = WebApiConstants.SITE_HOST;
    /**
     * The site's help host: of the hosts under the site's own, the one that the web screens leave to the browser
     * (WebUrls.sitePattern), as the page router's external hosts name it.
     */
    public static final String SITE_URL = "https://help." + SITE_HOST;
    public static final String BASE_URL = WebApiConstants.URLS.BASE_URL;
    /**
     * RELEASE_URL, HOME_URL, COOKIE_URL and WEBVIEW_URL are the same string as BASE_URL, so
     * changing BASE_URL moves all four.
     */
    public static final String RELEASE_URL = BASE_URL;
    public static final String HOME_URL = BASE_URL;
    public static final String COOKIE_URL = BASE_URL;
    public static final String WEBVIEW_URL = BASE_URL;
    public static final String SUPPORT_URL = "https://support.example";
    public static final String imageBaseUrl = WebApiConstants.URLS.IMAGE_BASE_URL;

    // Pages of the site
    public static final String LOGIN_URL = BASE_URL + "rnc/docs/cp_s00010.jsp";
    /**
     * This is the same page as LOGIN_URL but built separately, so editing one path does not change
     * the other.
     */
    public static final String authUrl = BASE_URL + "rnc/docs/cp_s00010.jsp";
    public static final String TRANSITION_USER_DEST_URL = BASE_URL + "rnc/docs/cp_s00020.jsp";
    public static final String onBoardingUrl = BASE_URL + "rnc/docs/cf_s00570.jsp";
    public static final String SEARCH_TOP_URL = BASE_URL + "rnc/docs/cf_s00520.jsp";
    public static final String GLOBAL_NAVI_SEARCH_URL = SEARCH_TOP_URL;
    public static final String EXTERNAL_SEARCH_URL = "https://careers.example/search";
    /**
     * Ends with the msg_id parameter name and an equals sign, so callers append the message id:
     * with an id of 42 the result is BASE_URL followed by rnc/docs/cf_s11050.jsp?msg_id=42.
     */
    public static final String MESSAGE_DETAIL_URL = BASE_URL + "rnc/docs/cf_s11050.jsp?msg_id=";
    /**
     * Anchored at the start with ^ and ending in .*, so it matches that page with any query,
     * including an address built from MESSAGE_DETAIL_URL above; the escaped dot before jsp is
     * matched literally.
     */
    public static final String MESSAGE_DETAIL_URL_REGEX = "^" + BASE_URL + "rnc/docs/cf_s11050\\.jsp.*";
    public static final String REPLY_COMPLETE_URL_REGEX = "^" + BASE_URL + "rnc/docs/cf_s11055\\.jsp.*";
    /**
     * Matches http or https, then :// and a run of word characters and / : % # $ & ? ( ) ~ . = +
     * -. The run stops at any other character, so a following space or comma ends the match, while
     * a period right after an address stays inside it.
     */
    public static final String URL_PATTERN = "https?://[\\w/:%#$&?()~.=+\\-]+";
    public static final String SCHEDULE_LIST_URL = WebApiConstants.URLS.SCHEDULES;
    public static final String MY_PAGE_URL = BASE_URL + "rnc/docs/cf_s11010.jsp";
    public static final String MYPAGE_URL = MY_PAGE_URL;
    /**
     * MY_PAGE_URL, MYPAGE_URL and LOGGED_IN_SCREEN are one string; LOGGED_OUT_SCREEN is a
     * different page.
     */
    public static final String LOGGED_IN_SCREEN = MY_PAGE_URL;
    public static final String LOGGED_OUT_SCREEN = BASE_URL + "rnc/docs/cp_s12000.jsp";
    public static final String DETAIL_INFO_SETTING_URL = BASE_URL + "rnc/docs/cf_s11610.jsp";
    public static final String WITHDRAWAL_PAGE = "https://account.example/member/quit/";
    public static final String WITHDRAWAL_COMPLETE_URL = "https://account.example/member/quit/complete/";
    public static final String CONTRACT_URL = BASE_URL + "rnc/docs/cf_s01960.jsp";
    public static final String EXCLUDED_REQUEST_URL = BASE_URL + "favicon.ico";
    public static final String NAVI_TEKI_URL = WebApiConstants.URLS.NAVI_TEKI_URL;
    public static final String QUAROVEX_TOP_PAGE = WebApiConstants.URLS.QUAROVEX_TOP_PAGE;
    public static final String TORVANO_TOP_URL = BASE_URL + "rnc/docs/cf_s11060.jsp";
    /**
     * TORVANO_URL and URL_PATH_TORVANO_MY_REQUIREMENT both add tab=1 and so are equal.
     * TORVANO_ALT_URL and URL_PATH_TORVANO_MY_PROFILE are likewise equal with tab=2, and only
     * URL_PATH_TORVANO_EXAMINATION uses tab=3.
     */
    public static final String TORVANO_URL = TORVANO_TOP_URL + "?tab=1";
    public static final String TORVANO_ALT_URL = TORVANO_TOP_URL + "?tab=2";
    public static final String URL_PATH_TORVANO_MY_REQUIREMENT = TORVANO_TOP_URL + "?tab=1";
    public static final String URL_PATH_TORVANO_MY_PROFILE = TORVANO_TOP_URL + "?tab=2";
    public static final String URL_PATH_TORVANO_EXAMINATION = TORVANO_TOP_URL + "?tab=3";
    /**
     * These ro/ paths are built on BASE_URL and each ends with a slash.
     */
    public static final String RO_SEARCH_TOP = BASE_URL + "ro/search/";
    public static final String RO_MESSAGE_LIST = BASE_URL + "ro/message/";
    public static final String RO_OFFER_LIST = BASE_URL + "ro/offer/";
    public static final String RO_TORVANO_TOP = BASE_URL + "ro/examination/";
    public static final String RO_HOME_INTENTION = BASE_URL + "ro/home/";
    public static final String CROSS_RESUME_EXPLAIN = "https://resume.company.example/midcareer/registration";
    public static final String CROSS_RESUME_MIGRATE = "https://resume.company.example/registration";
    public static final String RESUME_EDIT_PAGE = "https://resume.company.example/my_page";
    public static final String RESUME_EDIT_WORK_HISTORY_ADD_PAGE = "https://resume.company.example/my_page/work_histories/new";
    public static final String RESUME_EDIT_EDUCATION_ADD_PAGE = "https://resume.company.example/my_page/educational_backgrounds/new";
    public static final String RESUME_EDIT_DESIRED_CONDITION_ADD_PAGE = "https://resume.company.example/my_page/desired_conditions/new";

    // Terms and policies
    public static final String MEMBER_AGREEMENT_PAGE = "https://careers.example/rnc/contents/help/member_agreement.html";
    /**
     * Unlike the other terms pages, this one sits under BASE_URL and moves with it.
     */
    public static final String TERMS_PRIVACY_POLICY_PAGE = BASE_URL + "rnc/contents/help/privacy_policy.html";
    public static final String PRIVACY_POLICY_PAGE = "https://www.corp.example/privacy/notice/210201_pppc.html";
    public static final String RAG_PRIVACY_POLICY = "https://common.rewards.example/policy/privacy_rca.html";
    public static final String RID_TERMS_PAGE = "https://common.rewards.example/terms/terms.html";
    public static final String RID_RAG_TERMS_PAGE = "https://cdn.jobsite.example/terms/cmn-t-1001/index.html";
    public static final String EXTERNAL_TERMS_PAGE = "https://cdn.jobsite.example/terms/rnn-t-1001/index.html";
    public static final String TBL_TERMS_PAGE = "https://cdn.jobsite.example/terms/cap-t-1001/index.html";
    public static final String TBL_TERMS_URL = TBL_TERMS_PAGE;
    public static final String TWN_INFO_PAGE = "https://careers.example/terms/dentsuho/index.html?leadtc=dentsu_expla_click";
    public static final String INQUIRY_OF_PERSONAL_INFO_URL = "https://help.careers.example/s/topic/0TO2s000000GsMtGAK";

    // API calls
    public static final String TOKEN_URL = WebApiConstants.URLS.ACCESS_TOKEN_URL;
    /**
     * ACCESS_TOKEN reads WebApiConstants.URLS.BELL_INFO, not ACCESS_TOKEN_URL; TOKEN_URL is the
     * constant taken from ACCESS_TOKEN_URL.
     */
    public static final String ACCESS_TOKEN = WebApiConstants.URLS.BELL_INFO;
    public static final String MEMBER_INFO_URL = WebApiConstants.URLS.MEMBER_INFO_URL;
    /**
     * SESSION_URL is a site page under BASE_URL, not an address under getApiBaseUrl().
     */
    public static final String SESSION_URL = BASE_URL + "rnc/docs/cp_s00910.jsp";
    public static final String RECORD_URL = WebApiConstants.URLS.DRAFT;
    /**
     * getApiBaseUrl() is called once, when ApiConstants initializes, and its result is fixed into
     * this constant; the same holds for every other API path built from it.
     */
    public static final String UPDATE_LOGIN_HISTORY = WebApiConstants.getApiBaseUrl() + "/login_history";
    public static final String OFFER_MESSAGE_UNREAD_COUNT_URL = WebApiConstants.URLS.OFFER_MESSAGE_UNREAD_COUNT;
    /**
     * The draft load and save calls differ only in their final path segment: api_0162 for loading
     * and api_0161 for saving.
     */
    public static final String LOAD_MESSAGE_DRAFT = WebApiConstants.getApiBaseUrl() + "/api_0162";
    public static final String SAVE_MESSAGE_DRAFT = WebApiConstants.getApiBaseUrl() + "/api_0161";
    public static final String NOTIFICATION_CONFIG_READ_URL = WebApiConstants.URLS.NOTIFICATION_CONFIG_READ_URL;
    public static final String EXAMINATION_LIST_URL = WebApiConstants.URLS.EXAMINATION_JOB_LIST;
    public static final String TORVANO_LIST = WebApiConstants.URLS.TORVANO_LIST;
    public static final String APPLICATION_WELCOME_INFO = WebApiConstants.URLS.APPLICATION_WELCOME_INFO;
    public static final String UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS = WebApiConstants.URLS.UPDATE_SCOUT_RESUME_PUBLISHING_SETTINGS;
    /**
     * Reading and updating the mail permission use api_1070 and api_1075 under the same base.
     */
    public static final String MAIL_PERMISSION = WebApiConstants.getApiBaseUrl() + "/api_1070";
    public static final String UPDATE_MAIL_PERMISSION = WebApiConstants.getApiBaseUrl() + "/api_1075";
    /**
     * CAREER_CHANGE_SUPPORT and CAREER_CHANGE_SUPPORT_SERVICE read the same WebApiConstants field
     * and so are equal.
     */
    public static final String CAREER_CHANGE_SUPPORT = WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE;
    public static final String CAREER_CHANGE_SUPPORT_SERVICE = WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE;
    public static final String CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE = WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE;
    public static final String CAREER_CHANGE_SUPPORT_SERVICE_APPLY = WebApiConstants.URLS.CAREER_CHANGE_SUPPORT_SERVICE_APPLY;
    public static final String INTERVIEW_PLAN_CHECK = WebApiConstants.getApiBaseUrl() + "/interview_plan";
    public static final String HOME_NOTIFICATION = WebApiConstants.URLS.HOME_NOTIFICATION_URL;
    public static final String NAVI_TEKI_MP_CONTENTS = WebApiConstants.URLS.GALVANIX_MP_CONTENTS;
    public static final String NAVI_TEKI_DIALOG_CONTENTS = WebApiConstants.URLS.GALVANIX_DIALOG_DESIGN;

    /**
     * No instances can be made; the class only holds constants.
     */
    private ApiConstants() {
    }
}
