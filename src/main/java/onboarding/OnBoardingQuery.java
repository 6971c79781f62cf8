package onboarding;

/**
 * Where the onboarding screen was opened from. It travels as the "query@OnBoardingWebViewActivity"
 * extra, and its query is appended to the onboarding page's URL; NONE adds nothing.
 */
public enum OnBoardingQuery {
    NONE(""),
    MYPAGE("?from=mypage");

    public final String query;

    OnBoardingQuery(String query) {
        this.query = query;
    }
}
