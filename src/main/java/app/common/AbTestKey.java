package app.common;

/**
 * Things done at most once per app process, recorded in PairRegistry as a key and a value. The
 * A/B test logs share one key, so each test is one value under it.
 */
public enum AbTestKey {
    AB_TEST_TOP_LINDA("ab_test", "top_linda"),
    GET_HOME_NOTIFICATION("get_home_notification", "done"),
    GET_NAVI_TEKI_FLAG("get_navi_teki_flag", "done"),
    NEED_TO_AUTH_FIRST_HOME("need_to_auth", "first_home");

    public final String key;
    public final String value;

    AbTestKey(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
