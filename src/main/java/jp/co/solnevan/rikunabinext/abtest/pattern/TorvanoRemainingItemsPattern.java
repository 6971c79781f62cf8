/*
 * Selects the Torvano remaining-items strategy from the test value under TORVANO_FM_NUMBER. The
 * value is first normalized to B, A or the sentinel, and then the matching class is instantiated.
 * A null context, or a null, empty or sentinel value, leads to Z.
 */
package jp.co.solnevan.rikunabinext.abtest.pattern;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.abtest.strategy.TorvanoRemainingItemsPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.TorvanoRemainingItemsPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.TorvanoRemainingItemsPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.TorvanoRemainingItemsStrategy;

import calvizo.sds.R2AbtestHandler;

/**
 * 気になるリスト件数表示テストを解決する。
 */
public final class TorvanoRemainingItemsPattern {
    /**
     * テスト値からUI/tag戦略を決定する。
     * 未取得時はZ、想定外の値はAとして扱う。
     */
    public static final TorvanoRemainingItemsStrategy resolveStrategy(Context context) {
        // A null context skips the handler lookup and returns Z.
        if (context == null) {
            return new TorvanoRemainingItemsPatternZ();
        }
        String pattern = R2AbtestHandler.getTestcase(
            context,
            "TORVANO_FM_NUMBER"
        );
        String testcase = "\u306c\u308b\u307d";
        if (!TextUtils.equals(pattern, "\u306c\u308b\u307d") && !TextUtils.isEmpty(pattern)) {
            // For example, "B" gives B, while "A", "C" or "b" all give A.
            if (pattern.equals("B")) {
                testcase = "B";
            } else {
                testcase = "A";
            }
        }
        // The sentinel case reaches the default branch and yields Z.
        switch (testcase) {
            case "B":
                return new TorvanoRemainingItemsPatternB();
            case "A":
                return new TorvanoRemainingItemsPatternA();
            default:
                return new TorvanoRemainingItemsPatternZ();
        }
    }
}
