/*
 * Hosts the schedules web view in an overlay screen whose root fragment is created with no
 * arguments and no intent extras, and which closes with a fade-in, slide-down transition.
 */
package jp.co.solnevan.rikunabinext.activity.home.alert;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

import app.belritra.SchedulesWebViewFragment;

public final class SchedulesWebViewActivity extends CommonFragmentActivity {
    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // This is called after super.finish() so that it overrides the exit transition of that
        // finish.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        int i = SchedulesWebViewFragment.INITIAL_STATE;
        return new SchedulesWebViewFragment();
    }
}
