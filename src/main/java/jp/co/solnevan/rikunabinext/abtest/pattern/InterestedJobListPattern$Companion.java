/*
 * Resolves the interested-job-list strategy from the test value under
 * N_DETAIL_INTERESTED_JOB_LIST. The raw value is first narrowed to B, C, A or the sentinel. The
 * second switch then instantiates the matching class, which fixes the list offset and tag the
 * caller receives. Z covers a null context or a null, empty or sentinel value.
 */
package jp.co.solnevan.rikunabinext.abtest.pattern;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.abtest.strategy.InterestedJobListPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.InterestedJobListPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.InterestedJobListPatternC;
import jp.co.solnevan.rikunabinext.abtest.strategy.InterestedJobListPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.InterestedJobListStrategy;

import calvizo.sds.R2AbtestHandler;

/**
 * 興味求人リストの表示テストを解決する。
 */
public final class InterestedJobListPattern$Companion {
    /**
     * テスト値からUI/tag戦略を決定する。
     * 未取得時はZ、想定外の値はAとして扱う。
     */
    public static final InterestedJobListStrategy resolveStrategy(Context context) {
        // Short-circuits to Z before the handler is called with a null context.
        if (context == null) {
            return new InterestedJobListPatternZ();
        }
        String pattern = R2AbtestHandler.getTestcase(
            context,
            "N_DETAIL_INTERESTED_JOB_LIST"
        );
        String testcase = "\u306c\u308b\u307d";
        if (!TextUtils.equals(pattern, "\u306c\u308b\u307d") && !TextUtils.isEmpty(pattern)) {
            // Exact match only: "C" gives C, while "D" or "c" are folded into A.
            if (pattern.equals("B")) {
                testcase = "B";
            } else if (pattern.equals("C")) {
                testcase = "C";
            } else {
                testcase = "A";
            }
        }
        // Each normalized case maps to one class; the sentinel reaches the default and yields Z.
        switch (testcase) {
            case "B":
                return new InterestedJobListPatternB();
            case "C":
                return new InterestedJobListPatternC();
            case "A":
                return new InterestedJobListPatternA();
            default:
                return new InterestedJobListPatternZ();
        }
    }
}
