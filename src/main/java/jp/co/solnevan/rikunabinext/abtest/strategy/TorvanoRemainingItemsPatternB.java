package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.content.Context;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;

/**
 * Pattern B shows the remaining-items tag: the zero label when the count is exactly 0, hidden otherwise.
 */
public final class TorvanoRemainingItemsPatternB implements TorvanoRemainingItemsStrategy {
    @Override
    public void bindRemainingView(Context context, TextView view, String remainingCount) {
        ServerDefinitionKt.updateRemainingItemsView(context, view, remainingCount);
    }

    @Override
    public String formatRemainingLabel(String remainingCount) {
        return ServerDefinitionKt.buildAppFormFmNumberKey(this, remainingCount);
    }

    @Override
    public String formatRemainingCount(String remainingCount) {
        return ServerDefinitionKt.buildJobFmNumberKey(this, remainingCount);
    }

    @Override
    public void trackRemainingEvent(Context context, String remainingCount) {
        ServerDefinitionKt.logRemainingItemsCategory(this, context, remainingCount);
    }

    @Override
    public String getTagName() {
        return "joblist_fmnumber_B";
    }
}
