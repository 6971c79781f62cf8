/*
 * Gives Java callers a static way to get the strategy for the zero-remaining-items test for a
 * context. The choice itself is made by EntryRemainingItemsZeroPattern$Companion, which receives
 * the context unchanged.
 */
package jp.co.solnevan.rikunabinext.abtest.pattern;

import android.content.Context;

import jp.co.solnevan.rikunabinext.abtest.strategy.EntryRemainingItemsZeroStrategy;

/**
 * 応募残0の表示テスト。The test is resolved by EntryRemainingItemsZeroPattern$Companion.
 */
public final class EntryRemainingItemsZeroPattern {

    public static EntryRemainingItemsZeroStrategy resolveStrategy(Context context) {
        return EntryRemainingItemsZeroPattern$Companion.resolveStrategy(context);
    }
}
