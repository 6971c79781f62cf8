/*
 * Redraws the home screen's "hope" tab list after master data updates, reaching it through the
 * HomeFragment that getHomeFragment returns. canRedraw answers true only while that tab's list is
 * a NewJobListFragment and either the list is reloading or the home fragment is loading. redraw
 * resets the list's load state, and onUpdateSuccess asks the home fragment to refresh the tab.
 * When no HomeFragment is held, each method does nothing or returns false.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.fragment.home.BaseHomeListFragment;
import jp.co.solnevan.rikunabinext.fragment.home.HomeFragment;
import jp.co.solnevan.rikunabinext.fragment.home.NewJobListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.MasterUpdateRedrawPresenter;

/**
 * ホーム画面でのマスタデータ更新のリドロー処理をハンドリング
 */
public final class HomeMasterUpdateRedrawPresenter extends MasterUpdateRedrawPresenter {

    public HomeMasterUpdateRedrawPresenter(@Nullable HomeFragment homeFragment) {
        super(homeFragment);
    }

    @Override
    public boolean canRedraw() {
        HomeFragment homeFragment = getHomeFragment();
        BaseHomeListFragment homeListFragment =
                homeFragment != null ? homeFragment.findListFragment("hope") : null;
        // A list of any other type under "hope" gives false, whatever the home fragment's loading
        // state.
        NewJobListFragment nJobFragment = homeListFragment instanceof NewJobListFragment
                ? (NewJobListFragment)homeListFragment : null;
        if (nJobFragment != null) {
            boolean isRefresh = nJobFragment.isReloading;

            HomeFragment fragment = getHomeFragment();
            isRefresh |= fragment != null && fragment.getLoading();
            return isRefresh;
        }
        return false;
    }

    @Override
    public void redraw() {
        HomeFragment homeFragment = getHomeFragment();
        if (homeFragment == null) {
            return;
        }
        BaseHomeListFragment listFragment = homeFragment.findListFragment("hope");
        // A hidden list keeps its current load state.
        if (listFragment != null && listFragment.isVisible()) {
            listFragment.resetLoadState();
        }
    }

    @Override
    public void onUpdateSuccess() {
        final HomeFragment homeFragment = getHomeFragment();
        if (homeFragment != null) {
            // マスタデータ更新成功したら、希望タブのリストフラグメントがロードを再実行
            homeFragment.refreshListFragment("hope");
        }
    }

    @Nullable
    public final HomeFragment getHomeFragment() {
        Fragment fragment = getFragment();
        // Yields null both when no fragment is held and when the held one is another type.
        if (fragment instanceof  HomeFragment) {
            return (HomeFragment)fragment;
        }
        return null;
    }
}
