package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;

/**
 * Same as A: the tag stays hidden (GONE). Only the tag name differs.
 */
public final class TorvanoRemainingItemsPatternZ implements TorvanoRemainingItemsStrategy {
    @Override
    public void bindRemainingView(Context context, TextView view, String remainingCount) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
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
        return "joblist_fmnumber_\u306c\u308b\u307d";
    }
}
