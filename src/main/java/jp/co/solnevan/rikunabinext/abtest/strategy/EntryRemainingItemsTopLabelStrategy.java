/*
 * Contract pairing whether the top label is enabled with the name that identifies the test arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * 応募フォーム遷移ラベルのテストパターンを戦略化する。
 */
public interface EntryRemainingItemsTopLabelStrategy {
    boolean isTopLabelEnabled();

    /**
     * テストパターンの識別子を返す。
     */
    String getLabelName();
}
