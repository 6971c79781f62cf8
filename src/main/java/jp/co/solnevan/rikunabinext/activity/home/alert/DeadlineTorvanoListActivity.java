/*
 * Hosts DeadlineTorvanoListFragment. The string id list from the launching intent is passed to the
 * fragment under a different key. This mirrors the draft deadline list, with its own extra and
 * argument keys. The parent fragment is a fresh fragment built the same way, and finishing plays a
 * fade-in plus a slide-out animation.
 */
package jp.co.solnevan.rikunabinext.activity.home.alert;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.home.alert.DeadlineTorvanoListFragment;

/**
 * 気になる締切通知一覧アクティビティ
 */
public class DeadlineTorvanoListActivity extends CommonFragmentActivity {

    public static final int UNSET_VALUE = 0;

    @Override
    public CommonFragment createFragment() {

        Bundle args = new Bundle();
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without an intent or extras, the fragment gets empty arguments; a missing list extra
            // is stored as null.
            if (extras != null) {
                ArrayList<String> rqmtIdList
                        = extras.getStringArrayList("extras_key_torvano_rqmt_id_list");
                args.putStringArrayList("arguments_key_torvano_rqmt_id_list"
                        , rqmtIdList);
            }
        }
        // The class name and the arguments bundle are enough for Fragment.instantiate to build the
        // fragment.
        return (CommonFragment) Fragment
                .instantiate(this, DeadlineTorvanoListFragment.class.getName(), args);
    }

    @Override
    public BaseParentFragment createParentFragment() {

        // Returns a newly created fragment on every call.
        return createFragment();
    }

    @Override
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    public void finish() {

        super.finish();
        // Set after super.finish() so that the closing transition uses these animations.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.close_exit_anim_slide);
    }
}
