/*
 * A arm: the A container is this pattern's own, the B container is the other one, and the tag ends
 * in _A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.R;

public final class HomeRegisterMemberPatternA implements HomeRegisterMemberStrategy {
    @Override
    public int getContainerId() {
        return R.id.register_member_container_A;
    }

    @Override
    public int getOtherContainerId() {
        return R.id.register_member_container_B;
    }

    @Override
    public String getTagName() {
        return "registration_ui_change_A";
    }
}
