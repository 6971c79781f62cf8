/*
 * B arm: isTopLabelEnabled returns true, and getLabelName returns the B-suffixed name.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class EntryRemainingItemsTopLabelPatternB implements EntryRemainingItemsTopLabelStrategy {
    @Override
    public boolean isTopLabelEnabled() {
        return true;
    }

    @Override
    public String getLabelName() {
        return "Ndetail_to_appForm_ui_B";
    }
}
