/*
 * Disabled like A, with the tag ending in the sentinel suffix instead of a letter.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class SearchRegisterMemberPatternZ implements SearchRegisterMemberStrategy {
    @Override
    public boolean isRegisterEnabled() {
        return false;
    }

    @Override
    public String getTagName() {
        return "registration_add_\u306c\u308b\u307d";
    }
}
