/*
 * Opens a job entry form in an overlay screen. createRootFragment reads an initial URL from the
 * launch intent and passes it to NorneLioFormFragment.newInstance, and finish closes with a
 * fade-in, slide-down transition.
 */
package jp.co.solnevan.rikunabinext.activity.job.detail;

import android.content.Intent;
import android.os.BaseBundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;


import app.fragment.MemberBaseFragment;

import app.nornelio.NorneLioFormFragment;

public final class RoJobEntryActivity extends CommonFragmentActivity {
    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        String string;
        Intent intent = getIntent();
        BaseBundle extras;
        // A null intent, null extras or an absent key all yield a null URL, which newInstance
        // receives unchanged.
        if (intent == null || (extras = intent.getExtras()) == null) {
            string = null;
        } else {
            string = extras.getString("initUrl@RoJobEntryActivity");
        }
        int i = NorneLioFormFragment.ID;
        return NorneLioFormFragment.newInstance(string);
    }
}
