/*
 * Mirror of A: the B container is its own, the A container is the other one, and the tag ends in
 * _B.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.R;

public final class HomeRegisterMemberPatternB implements HomeRegisterMemberStrategy {
    @Override
    public int getContainerId() {
        return R.id.register_member_container_B;
    }

    @Override
    public int getOtherContainerId() {
        return R.id.register_member_container_A;
    }

    @Override
    public String getTagName() {
        return "registration_ui_change_B";
    }
}
