package jp.co.solnevan.rikunabinext.util

/**
 * Something done at most once a session: ApplicationSessionManager keeps, per action, the states that were registered.
 * The A/B test actions share one action and tell their screens apart by state (the screen's A/B test code).
 */
enum class SessionAction(val action: String, val actionState: String) {
    AB_TEST_SEARCH_TOP("ab_test", "ap_001"),
    AB_TEST_SEARCH_RESULT("ab_test", "ap_103"),
    AB_TEST_JOB_DETAIL("ab_test", "ap_104"),
    AB_TEST_TORVANO_LIST("ab_test", "ap_301"),
    AB_TEST_OFFER_DETAIL("ab_test", "ap_403"),
    AB_TEST_ENTRY_FORM("ab_test", "sp_801"),
    AB_TEST_HISTORY("ab_test", "ap_history"),
    AB_TEST_TORVANO_LIST_MY_SELF("ab_test", "_myself"),
    AB_TEST_CONDITION_PLACEHOLDER("ab_test", "condition_placeholder"),
    AB_TEST_DALLAVIO_SUPPRESSION("ab_test", "dallavio_suppression"),
    AB_TEST_JOB_DETAIL_FONT_SIZE_UP("ab_test", "job_detail_font_size_up"),
    AB_TEST_TOP_LINDA("ab_test", "top_linda"),
    GET_HOME_NOTIFICATION("get", "home_notification"),
    GET_NAVI_TEKI_FLAG("get", "navi_teki_flag"),
    SHOW_HOME_SCREEN_OVERLAY("show", "home_screen_overlay"),
    VIEWED_JOB("viewed", "job"),
    TORVANO_REMINING_ITEMS_EMPTY_LOG("torvano_remaining_items_log", "empty"),
    TORVANO_REMINING_ITEMS_ZERO_LOG("torvano_remaining_items_log", "zero"),
    TORVANO_REMINING_ITEMS_IN_RANGE_LOG("torvano_remaining_items_log", "in_range"),
    TORVANO_REMINING_ITEMS_OVER_RANGE_LOG("torvano_remaining_items_log", "over_range")
}
