/*
 * Fallback arm the resolver returns when there is no context or usable test value: hides the view
 * like A but reports the sentinel-suffixed tag.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.widget.TextView;

public final class EntryRemainingItemsZeroPatternZ implements EntryRemainingItemsZeroStrategy {
    @Override
    public void applyToView(TextView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(8);
    }

    @Override
    public String getTagName() {
        return "ndetail_fmnumber0_\u306c\u308b\u307d";
    }
}
