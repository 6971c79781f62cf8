/*
 * C arm: the largest offset, 20, twice B's 10.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class InterestedJobListPatternC implements InterestedJobListStrategy {
    @Override
    public int getListOffset() {
        return 20;
    }

    @Override
    public String getTagName() {
        return "Ndetail_rmd_C";
    }
}
