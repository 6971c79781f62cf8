/*
 * Chooses the home-screen member-registration container strategy from the test value under
 * HOME_REGISTER_MEMBER. The value is normalized to B, A or the sentinel before the matching class
 * is instantiated, with Z for a missing context or value.
 */
package jp.co.solnevan.rikunabinext.abtest.pattern;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.abtest.strategy.HomeRegisterMemberPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.HomeRegisterMemberPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.HomeRegisterMemberPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.HomeRegisterMemberStrategy;

import calvizo.sds.R2AbtestHandler;

/**
 * ホームの会員登録配置テストを解決する。
 */
public final class HomeRegisterMemberPattern {
    /**
     * テスト値からUI/tag戦略を決定する。
     * 未取得時はZ、想定外の値はAとして扱う。
     */
    public static final HomeRegisterMemberStrategy resolveStrategy(Context context) {
        // A null context skips the lookup and returns Z directly.
        if (context == null) {
            return new HomeRegisterMemberPatternZ();
        }
        String pattern = R2AbtestHandler.getTestcase(
            context,
            "HOME_REGISTER_MEMBER"
        );
        String testcase = "\u306c\u308b\u307d";
        if (!TextUtils.equals(pattern, "\u306c\u308b\u307d") && !TextUtils.isEmpty(pattern)) {
            // Only an exact "B" selects B; any other non-empty, non-sentinel value, such as "C",
            // is folded into A.
            if (pattern.equals("B")) {
                testcase = "B";
            } else {
                testcase = "A";
            }
        }
        // testcase is only B, A or the sentinel here, so the default branch handles the unassigned
        // case.
        switch (testcase) {
            case "B":
                return new HomeRegisterMemberPatternB();
            case "A":
                return new HomeRegisterMemberPatternA();
            default:
                return new HomeRegisterMemberPatternZ();
        }
    }
}
