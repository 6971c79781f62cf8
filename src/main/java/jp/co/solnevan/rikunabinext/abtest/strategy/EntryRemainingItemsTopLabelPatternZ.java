/*
 * Disabled like A, but the label name ends with the sentinel suffix instead of a letter.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class EntryRemainingItemsTopLabelPatternZ implements EntryRemainingItemsTopLabelStrategy {
    @Override
    public boolean isTopLabelEnabled() {
        return false;
    }

    @Override
    public String getLabelName() {
        return "Ndetail_to_appForm_ui_\u306c\u308b\u307d";
    }
}
