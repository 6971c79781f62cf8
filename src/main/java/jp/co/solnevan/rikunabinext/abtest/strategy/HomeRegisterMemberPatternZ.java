/*
 * Same container pair as A, so only the sentinel-suffixed tag tells Z apart from A.
 */
package jp.co.solnevan.rikunabinext.abtest.strategy;

import jp.co.solnevan.rikunabinext.R;

public final class HomeRegisterMemberPatternZ implements HomeRegisterMemberStrategy {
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
        return "registration_ui_change_\u306c\u308b\u307d";
    }
}
