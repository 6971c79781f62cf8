/*
 * A arm: hides the view and reports the A tag; a null view is ignored.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.widget.TextView;

public final class EntryRemainingItemsZeroPatternA implements EntryRemainingItemsZeroStrategy {
    @Override
    public void applyToView(TextView view) {
        if (view == null) {
            return;
        }
        // 8 is View.GONE: the view is hidden and takes no layout space.
        view.setVisibility(8);
    }

    @Override
    public String getTagName() {
        return "ndetail_fmnumber0_A";
    }
}
