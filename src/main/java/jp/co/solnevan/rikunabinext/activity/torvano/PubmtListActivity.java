/*
 * Hosts PubmtListFragment and reloads its job list after returning from a screen started with
 * request code 20 that ended with any result other than 3900. onActivityResult only sets
 * needsRefresh. onResume then clears the flag and calls loadJobList on the fragment stored by
 * createFragment.
 */
package jp.co.solnevan.rikunabinext.activity.torvano;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.torvano.PubmtListFragment;

/**
 * お気に入り一覧画面Activity
 *
 */
public class PubmtListActivity extends CommonFragmentActivity {

    public boolean needsRefresh = false;
    /**
     * Holds the fragment most recently built by createFragment, which createParentFragment also
     * calls; onResume needs it to be non-null whenever needsRefresh is true.
     */
    public PubmtListFragment fragment;


    @Override
    public CommonFragment createFragment() {

        Bundle bundle = new Bundle();

        PubmtListFragment fragment = new PubmtListFragment();
        fragment.setArguments(bundle);
        this.fragment = fragment;

        return fragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Results with other request codes leave needsRefresh unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        // リクエストコード20から結果3900以外で戻った場合は次回表示時に一覧を再読込する
        if (requestCode == 20
                && resultCode != 3900) {
            this.needsRefresh = true;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (this.needsRefresh) {
            // The flag is cleared before loading, so a later resume with no new result does not
            // reload again.
            this.needsRefresh = false;
            this.fragment.loadJobList();
        }
    }

    @Override
    public BaseParentFragment createParentFragment() {

        return createFragment();
    }
}
