/*
 * Promotion is off as in A, but the dialog name ends with the sentinel suffix instead of a letter.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class PoRegistrationPromotionPatternZ implements PoRegistrationPromotionStrategy {
    @Override
    public boolean isPromotionEnabled() {
        return false;
    }

    @Override
    public String getDialogName() {
        return "po_promote_dialog_\u306c\u308b\u307d";
    }
}
