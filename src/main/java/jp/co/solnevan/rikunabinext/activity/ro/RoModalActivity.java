/*
 * Shows a modal web page in a RoModalFragment as an overlay screen. The URL is read from the
 * Intent under "loadUrl@RoModalActivity" and passed on under "loadUrl@RoModalFragment"; finish
 * plays a fade-in and slide-down exit.
 */
package jp.co.solnevan.rikunabinext.activity.ro;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.modal.RoModalFragment;

import app.fragment.MemberBaseFragment;

public final class RoModalActivity extends CommonFragmentActivity {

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
        String stringExtra;
        Intent intent = getIntent();
        // A null Intent or a missing extra both become an empty string, so the fragment always
        // receives a non-null URL.
        if (intent == null || (stringExtra = intent.getStringExtra("loadUrl@RoModalActivity")) == null) {
            stringExtra = "";
        }
        RoModalFragment fragment = new RoModalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl@RoModalFragment", stringExtra);
        fragment.setArguments(bundle);
        return fragment;
    }
}
