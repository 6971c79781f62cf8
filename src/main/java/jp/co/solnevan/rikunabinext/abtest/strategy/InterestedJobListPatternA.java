/*
 * A arm: list offset 0, the same as Z, and the A tag.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class InterestedJobListPatternA implements InterestedJobListStrategy {
    @Override
    public int getListOffset() {
        return 0;
    }

    @Override
    public String getTagName() {
        return "Ndetail_rmd_A";
    }
}
