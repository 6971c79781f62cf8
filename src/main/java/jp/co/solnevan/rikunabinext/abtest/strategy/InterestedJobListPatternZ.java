/*
 * Offset 0 as in A; only the sentinel-suffixed tag tells Z apart from A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class InterestedJobListPatternZ implements InterestedJobListStrategy {
    @Override
    public int getListOffset() {
        return 0;
    }

    @Override
    public String getTagName() {
        return "Ndetail_rmd_\u306c\u308b\u307d";
    }
}
