/*
 * Presents the message template input screen as an overlay: it hosts a new InputTemplateFragment
 * with no arguments, and finish swaps the default exit transition for a fade-in under a
 * slide-down.
 */
package jp.co.solnevan.rikunabinext.activity.message.send;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

import app.template.InputTemplateFragment;

import app.fragment.MemberFragment;

public final class MessageInputTemplateActivity extends BaseFragmentActivity {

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
        return new InputTemplateFragment();
    }
}
