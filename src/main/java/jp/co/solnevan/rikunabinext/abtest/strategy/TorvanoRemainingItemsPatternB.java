package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.content.Context;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;

/**
 * Pattern B shows the remaining-items tag: the zero label when the count is exactly 0, hidden otherwise.
 * Labels, counts and logging are A's.
 */
public final class TorvanoRemainingItemsPatternB extends TorvanoRemainingItemsPatternA {
    @Override
    public void bindRemainingView(Context context, TextView view, String remainingCount) {
        ServerDefinitionKt.updateRemainingItemsView(context, view, remainingCount);
    }

    @Override
    public String getTagName() {
        return "joblist_fmnumber_B";
    }
}
