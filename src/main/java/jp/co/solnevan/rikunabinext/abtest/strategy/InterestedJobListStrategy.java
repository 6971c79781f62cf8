/*
 * Contract giving each arm an integer list offset and a tag naming that arm.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * 興味求人リストのUI/tagを戦略化する。
 */
public interface InterestedJobListStrategy {
    int getListOffset();

    /**
     * テストパターンの識別子を返す。
     */
    String getTagName();
}
