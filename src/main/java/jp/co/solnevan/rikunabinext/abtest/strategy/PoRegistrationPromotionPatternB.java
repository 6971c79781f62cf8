/*
 * Treatment arm: isPromotionEnabled returns true, and the dialog name carries the B suffix.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class PoRegistrationPromotionPatternB implements PoRegistrationPromotionStrategy {
    @Override
    public boolean isPromotionEnabled() {
        return true;
    }

    @Override
    public String getDialogName() {
        return "po_promote_dialog_B";
    }
}
