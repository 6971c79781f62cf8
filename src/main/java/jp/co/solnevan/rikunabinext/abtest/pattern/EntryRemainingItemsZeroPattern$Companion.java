/*
 * Picks the strategy for the test read under key N_DETAIL_FM_NUMBER_0, so callers get one of five
 * implementations without inspecting the raw value. resolveStrategy first folds the raw value into
 * a normalized case, then a second switch maps that case to a new instance. A null context, or a
 * null, empty or sentinel value, yields the Z instance.
 */
package jp.co.solnevan.rikunabinext.abtest.pattern;

import android.content.Context;
import android.text.TextUtils;

import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroPatternA;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroPatternB;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroPatternC;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroPatternD;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroPatternZ;
import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroStrategy;

import calvizo.sds.R2AbtestHandler;

/**
 * 応募残0の表示テストを解決する。
 */
public final class EntryRemainingItemsZeroPattern$Companion {
    /**
     * テスト値からUI/tag戦略を決定する。
     * 未取得時はZ、想定外の値はAとして扱う。
     */
    public static final EntryRemainingItemsZeroStrategy resolveStrategy(Context context) {
        // Without a context the handler is never queried, so Z is returned before any lookup.
        if (context == null) {
            return new EntryRemainingItemsZeroPatternZ();
        }
        String pattern = R2AbtestHandler.getTestcase(
            context,
            "N_DETAIL_FM_NUMBER_0"
        );
        // Starts at the same sentinel constant the guard below compares against, so null, empty or
        // sentinel input leaves it unchanged and falls to the Z default.
        String testcase = "\u306c\u308b\u307d";
        if (!TextUtils.equals(pattern, "\u306c\u308b\u307d") && !TextUtils.isEmpty(pattern)) {
            // Matching is exact and case-sensitive: "B" gives B, but "b" or "X" reach the default
            // and give A.
            switch (pattern) {
                case "B":
                    testcase = "B";
                    break;
                case "C":
                    testcase = "C";
                    break;
                case "D":
                    testcase = "D";
                    break;
                default:
                    testcase = "A";
                    break;
            }
        }
        switch (testcase) {
            case "B":
                return new EntryRemainingItemsZeroPatternB();
            case "C":
                return new EntryRemainingItemsZeroPatternC();
            case "D":
                return new EntryRemainingItemsZeroPatternD();
            case "A":
                return new EntryRemainingItemsZeroPatternA();
            default:
                return new EntryRemainingItemsZeroPatternZ();
        }
    }
}
