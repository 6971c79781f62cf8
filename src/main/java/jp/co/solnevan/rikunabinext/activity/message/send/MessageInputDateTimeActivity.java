/*
 * Presents a date and time input form as an overlay screen: the root fragment is a
 * DateTimeInputFragment built with no arguments, and finish swaps the default exit transition for
 * a fade-in under a slide-down.
 */
package jp.co.solnevan.rikunabinext.activity.message.send;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.ui.datetime.DateTimeInputFragment;

import app.fragment.MemberFragment;

public final class MessageInputDateTimeActivity extends BaseFragmentActivity {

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
    public final MemberFragment createRootFragment() {
        return new DateTimeInputFragment();
    }
}
