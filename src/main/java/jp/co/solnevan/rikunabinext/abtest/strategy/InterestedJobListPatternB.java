/*
 * B arm: list offset 10, between A's 0 and C's 20.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class InterestedJobListPatternB implements InterestedJobListStrategy {
    @Override
    public int getListOffset() {
        return 10;
    }

    @Override
    public String getTagName() {
        return "Ndetail_rmd_B";
    }
}
