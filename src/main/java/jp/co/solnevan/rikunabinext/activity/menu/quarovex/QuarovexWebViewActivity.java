/*
 * Forwards every extra of the launch intent as the arguments of the root QuarovexWebViewFragment,
 * so the fragment sees the same keys the caller set.
 */
package jp.co.solnevan.rikunabinext.activity.menu.quarovex;

import android.content.Intent;
import android.os.Bundle;

import quarovex.fragment.QuarovexWebViewFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

/**
 * Hosts the quarovex web view, opened and closed with the overlay animation.
 */
public final class QuarovexWebViewActivity extends CommonFragmentActivity {
    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // This is called right after super.finish() so that it replaces that finish's exit
        // transition.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        // A new bundle is always attached, so with no intent or no extras the fragment still gets
        // an empty, non-null arguments bundle.
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                bundle.putAll(extras);
            }
        }
        QuarovexWebViewFragment fragment = new QuarovexWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
