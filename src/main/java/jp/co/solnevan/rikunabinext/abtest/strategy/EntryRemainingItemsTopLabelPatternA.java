/*
 * A arm of the top-label test: the label stays disabled and its name ends in _A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class EntryRemainingItemsTopLabelPatternA implements EntryRemainingItemsTopLabelStrategy {
    @Override
    public boolean isTopLabelEnabled() {
        return false;
    }

    @Override
    public String getLabelName() {
        return "Ndetail_to_appForm_ui_A";
    }
}
