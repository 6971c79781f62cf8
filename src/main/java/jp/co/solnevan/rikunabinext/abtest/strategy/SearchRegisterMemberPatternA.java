/*
 * A arm of the search registration test: registration stays disabled and the tag ends in _A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class SearchRegisterMemberPatternA implements SearchRegisterMemberStrategy {
    @Override
    public boolean isRegisterEnabled() {
        return false;
    }

    @Override
    public String getTagName() {
        return "registration_add_A";
    }
}
