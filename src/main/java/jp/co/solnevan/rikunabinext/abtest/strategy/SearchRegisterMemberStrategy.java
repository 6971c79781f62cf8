/*
 * Contract pairing whether the registration area is enabled with a tag naming the test arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * 検索系会員登録欄のテストパターンを戦略化する。
 */
public interface SearchRegisterMemberStrategy {
    boolean isRegisterEnabled();

    /**
     * テストパターンの識別子を返す。
     */
    String getTagName();
}
