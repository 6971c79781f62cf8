/*
 * Implements the remaining-items strategy by forwarding the label, count and tracking calls to
 * ServerDefinitionKt helpers, each given this strategy object plus the raw count string; only the
 * view binding is done here. B and Z extend this class, so edits to the shared methods reach all
 * three patterns.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;

/**
 * Pattern A keeps the remaining-items tag hidden (GONE); the counts are still logged.
 */
public class TorvanoRemainingItemsPatternA implements TorvanoRemainingItemsStrategy {
    @Override
    public void bindRemainingView(Context context, TextView view, String remainingCount) {
        // A null view makes binding a no-op rather than a crash.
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
        return "joblist_fmnumber_A";
    }
}
