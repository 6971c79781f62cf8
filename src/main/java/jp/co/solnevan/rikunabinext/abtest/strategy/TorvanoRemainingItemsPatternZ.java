package jp.co.solnevan.rikunabinext.abtest.strategy;

/**
 * Same as A: the tag stays hidden (GONE). Only the tag name differs.
 */
public final class TorvanoRemainingItemsPatternZ extends TorvanoRemainingItemsPatternA {
    @Override
    public String getTagName() {
        return "joblist_fmnumber_\u306c\u308b\u307d";
    }
}
