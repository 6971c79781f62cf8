/*
 * B arm: shows the view with the B zero-remaining string and reports the B tag; a null view is
 * skipped.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class EntryRemainingItemsZeroPatternB implements EntryRemainingItemsZeroStrategy {
    @Override
    public void applyToView(TextView view) {
        if (view == null) {
            return;
        }
        view.setText(R.string.detail_action_application_label_with_remaining_items_zero_b);
        // 0 is View.VISIBLE, so a view hidden earlier becomes shown again after the text is set.
        view.setVisibility(0);
    }

    @Override
    public String getTagName() {
        return "ndetail_fmnumber0_B";
    }
}
