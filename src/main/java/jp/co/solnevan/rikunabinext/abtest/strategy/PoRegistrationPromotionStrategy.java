/*
 * Contract for the promotion-dialog arms, pairing an on/off flag with a name identifying the arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * PO登録促進ダイアログのテストパターンを戦略化する。
 */
public interface PoRegistrationPromotionStrategy {
    boolean isPromotionEnabled();

    /**
     * テストパターンの識別子を返す。
     */
    String getDialogName();
}
