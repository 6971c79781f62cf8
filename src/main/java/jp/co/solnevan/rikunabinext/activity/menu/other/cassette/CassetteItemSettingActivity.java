/*
 * Hosts a CassetteItemSettingFragment with no arguments; both factory methods build a separate new
 * instance on every call, so they never share a fragment.
 */
package jp.co.solnevan.rikunabinext.activity.menu.other.cassette;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.other.cassette.CassetteItemSettingFragment;

/**
 * カセット表示項目設定画面
 *
 * Cassette Item Setting Screen
 */
public class CassetteItemSettingActivity extends CommonFragmentActivity {

    @Override
    public BaseParentFragment createParentFragment() {
        return new CassetteItemSettingFragment();
    }

    /**
     * Built the same way as in createParentFragment; neither method reads the intent.
     */
    @Override
    public CommonFragment createFragment() {
        return new CassetteItemSettingFragment();
    }

}
