/*
 * Treatment arm: isDialogSuppressed returns true, and the dialog name carries the B suffix.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class DallavioSuppressionDialogPatternB implements DallavioSuppressionDialogStrategy {
    @Override
    public boolean isDialogSuppressed() {
        return true;
    }

    @Override
    public String getDialogName() {
        return "powebview_dialog_B";
    }
}
