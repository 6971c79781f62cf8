/*
 * Control arm of the PO registration promotion test: promotion stays off and the dialog name ends
 * in _A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class PoRegistrationPromotionPatternA implements PoRegistrationPromotionStrategy {
    @Override
    public boolean isPromotionEnabled() {
        return false;
    }

    @Override
    public String getDialogName() {
        return "po_promote_dialog_A";
    }
}
