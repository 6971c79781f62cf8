/*
 * Contract for the suppression-dialog test arms, pairing an on/off flag with a name identifying
 * the arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * 離脱抑制ダイアログのテストパターンを戦略化する。
 */
public interface DallavioSuppressionDialogStrategy {
    boolean isDialogSuppressed();

    /**
     * テストパターンの識別子を返す。
     */
    String getDialogName();
}
