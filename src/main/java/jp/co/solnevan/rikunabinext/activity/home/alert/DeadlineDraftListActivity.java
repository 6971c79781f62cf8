/*
 * Hosts DeadlineDraftListFragment. The string id list from the launching intent's extras is copied
 * into the fragment's arguments under the fragment's own key. The parent fragment is also a newly
 * built fragment, and closing the activity plays a fade-in plus a slide-out animation.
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
import jp.co.solnevan.rikunabinext.fragment.home.alert.DeadlineDraftListFragment;

/**
 * 仮エントリー締切保存一覧アクティビティ
 *
 */
public class DeadlineDraftListActivity extends CommonFragmentActivity {

    public static final int UNSET_VALUE = 0;

    @Override
    public CommonFragment createFragment() {

        Bundle args = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // With no intent or no extras, args stays empty; if the list extra is absent, null is
            // stored under the argument key.
            if (extras != null) {
                ArrayList<String> rqmtIdList
                        = extras.getStringArrayList("extras_key_draft_rqmt_id_list");
                args.putStringArrayList("arguments_key_draft_rqmt_id_list", rqmtIdList);
            }
        }
        // Fragment.instantiate creates the fragment by class name and attaches args as its
        // arguments.
        return (CommonFragment) Fragment
                .instantiate(this, DeadlineDraftListFragment.class.getName(), args);
    }

    @Override
    public BaseParentFragment createParentFragment() {

        // Each call builds a new fragment; none is cached.
        return createFragment();
    }

    @Override
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the transition applies to this activity's exit.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.close_exit_anim_slide);
    }
}
