/*
 * Opens the menu in an overlay screen rooted at a CrossResumeCheckFragment, and closes with a
 * fade-in, slide-down transition.
 */
package jp.co.solnevan.rikunabinext.activity.menu;

import app.callbacks.CallbackDispatcher;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.template.PresenterFactory;

import app.fragment.CrossResumeCheckFragment;
import app.fragment.MemberBaseFragment;

public final class MenuActivity extends CommonFragmentActivity {
    public static final int NONE = 0;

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
        // Before the root fragment is returned, the result of a presenter made by PresenterFactory
        // is observed with this activity and sent to a CallbackDispatcher built from this activity
        // and 7.
        PresenterFactory.create(this).observeResult(this, new CallbackDispatcher(this, 7));
        return new CrossResumeCheckFragment();
    }
}
