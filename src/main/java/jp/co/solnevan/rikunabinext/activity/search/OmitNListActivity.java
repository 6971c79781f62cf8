/*
 * Shows a job list by passing the Parcelable extra of its starting intent to
 * OmitNListFragment.newInstance; it has no navigation item and keeps no other state.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Intent;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListArguments;
import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;

/**
 * 新着のみ・締切間近のみの求人一覧画面。OmitNListFragment を "KEY_ARGUMENTS" の引数で表示する。
 */
public class OmitNListActivity extends CommonFragmentActivity {

    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        return null;
    }

    @Override
    public BaseParentFragment createParentFragment() {
        // Each call builds a new fragment through createFragment.
        return createFragment();
    }

    @Override
    public CommonFragment createFragment() {
        Intent intent = getIntent();
        // A missing extra yields null, which goes to newInstance unchanged.
        OmitNListArguments arguments = intent.getParcelableExtra("KEY_ARGUMENTS");
        return OmitNListFragment.newInstance(arguments);
    }
}
