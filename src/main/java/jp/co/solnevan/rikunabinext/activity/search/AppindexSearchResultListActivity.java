/*
 * Shows job search results reached from app indexing, building the SearchResultListFragment
 * arguments from the launch intent. When a condition screen returns with request code 253 or 254
 * and RESULT_OK, the returned search condition is merged into the current fragment's arguments and
 * a new search starts. Leaving by bottom navigation or by the back key first notifies the list
 * fragment through onLeaveScreen.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;
import jp.co.solnevan.rikunabinext.fragment.search.SearchResultListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchResultListHelper;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.InterestedJobList;

public class AppindexSearchResultListActivity extends CommonFragmentActivity {

    /**
     * 各サブクラスでBaseParentFragmentを生成して返す。
     *
     * @return 生成されたBaseParentFragmentのインスタンス
     */
    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    @Override
    public CommonFragment createFragment() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();

        // The condition is optional; without it, no searchCondition key is set and the fragment
        // gets only the flags below.
        SearchCondition searchCondition = (SearchCondition) intent.getParcelableExtra("search_condition");

        if (searchCondition != null) {
            bundle.putParcelable("searchCondition", searchCondition);
        }

        // アプリインデックスからのアクセスを制御するための値を設定
        bundle.putString("SEARCH_FROM", SearchResultListHelper.From.APPINDEXING.name());

        bundle.putBoolean("from_appindexing", true);

        // 対象ユーザには好み設定ヘッダーを表示し、希望登録のABは無効にする
        Context applicationContext = getApplicationContext();
        // The context is null-checked first. For users where isLpoSearch is true, the hope-setting
        // header is shown and the hope-register A/B flag is turned off for this fragment.
        if (applicationContext != null && AbTestUtil.InterestedJobList.isLpoSearch(applicationContext)) {
            bundle.putBoolean("hope_setting_header", true);
            bundle.putBoolean("isEnableHopeRegisterAb@SearchResultListFragment", false);
        }

        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public boolean onNavigationItemSelected(final BottomNavigationFragment.Item item) {

        // 現在のFragmentがSearchResultListFragmentの場合は離脱処理を行う
        CommonFragment fragment = (CommonFragment) this.currentFragment;
        // Both branches return false; only the SearchResultListFragment case also calls
        // onLeaveScreen.
        if (fragment instanceof SearchResultListFragment) {
            ((SearchResultListFragment) fragment).onLeaveScreen();
            return false;
        } else {
            return false;
        }
    }

    public final void updateSearchCondition(SearchCondition retSearchCondition) {
        CommonFragment fragment = (CommonFragment) this.currentFragment;

        // A null condition or another current fragment leaves everything untouched. Otherwise the
        // existing arguments are updated in place, keeping their other keys, and searched with.
        if (retSearchCondition != null && fragment instanceof SearchResultListFragment) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("searchCondition", retSearchCondition);

            // Keys set in createFragment, such as SEARCH_FROM and from_appindexing, survive the
            // merge, and startSearch runs afterwards so it sees the new condition.
            Bundle arguments = fragment.getArguments();
            arguments.putAll(bundle);
            ((SearchResultListFragment) fragment).startSearch();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes are handled the same way. Missing extras change nothing, and an
        // absent condition arrives as null, which updateSearchCondition ignores.
        if (requestCode == 254 && resultCode == RESULT_OK
                && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                SearchCondition retSearchCondition = extras.getParcelable("searchCondition");

                updateSearchCondition(retSearchCondition);
            }

        }

        if (requestCode == 253
                                && resultCode == RESULT_OK
                        && data != null) {
           SearchCondition retSearchCondition;
           Bundle bundle = data.getExtras();
           if (bundle != null) {
                retSearchCondition = bundle.getParcelable("searchCondition");
                updateSearchCondition(retSearchCondition);
           }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // The fragment is notified on back, and then super still handles the key, so the normal
        // back behaviour continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonFragment fragment = (CommonFragment) this.currentFragment;
            if (fragment instanceof SearchResultListFragment) {
                ((SearchResultListFragment) fragment).onLeaveScreen();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
