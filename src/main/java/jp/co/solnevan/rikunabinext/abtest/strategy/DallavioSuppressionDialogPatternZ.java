/*
 * Behaves like A with suppression off, but its dialog name ends with the sentinel suffix instead
 * of a letter.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class DallavioSuppressionDialogPatternZ implements DallavioSuppressionDialogStrategy {
    @Override
    public boolean isDialogSuppressed() {
        return false;
    }

    @Override
    public String getDialogName() {
        return "powebview_dialog_\u306c\u308b\u307d";
    }
}
