/*
 * Control arm of the Dallavio suppression-dialog test: suppression stays off and the dialog name
 * ends in _A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class DallavioSuppressionDialogPatternA implements DallavioSuppressionDialogStrategy {
    @Override
    public boolean isDialogSuppressed() {
        return false;
    }

    @Override
    public String getDialogName() {
        return "powebview_dialog_A";
    }
}
