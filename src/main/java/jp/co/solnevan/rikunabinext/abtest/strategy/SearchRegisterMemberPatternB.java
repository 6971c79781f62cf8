/*
 * B arm: isRegisterEnabled returns true, and the tag carries the B suffix.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

public final class SearchRegisterMemberPatternB implements SearchRegisterMemberStrategy {
    @Override
    public boolean isRegisterEnabled() {
        return true;
    }

    @Override
    public String getTagName() {
        return "registration_add_B";
    }
}
