/*
 * D arm: like B and C but with the D string resource and the D tag; a null view is left untouched.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class EntryRemainingItemsZeroPatternD implements EntryRemainingItemsZeroStrategy {
    @Override
    public void applyToView(TextView view) {
        if (view == null) {
            return;
        }
        view.setText(R.string.detail_action_application_label_with_remaining_items_zero_d);
        // View.VISIBLE (0) is set after the text, so the new string is in place when the view is
        // shown.
        view.setVisibility(0);
    }

    @Override
    public String getTagName() {
        return "ndetail_fmnumber0_D";
    }
}
