/*
 * Shows an offer modal web page as an overlay screen. The URL arrives in the Intent under
 * "loadUrl@RoOfferModalActivity" and is handed to an OfferModalFragment under
 * "loadUrl@RoOfferModalFragment"; finish plays a fade-in and slide-down exit.
 */
package jp.co.solnevan.rikunabinext.activity.offer;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.offer2.OfferModalFragment;

import app.fragment.MemberBaseFragment;

public final class RoOfferModalActivity extends CommonFragmentActivity {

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
        // A null Intent or an absent extra falls back to an empty string, so the fragment's URL
        // argument is never null.
        if (intent == null || (stringExtra = intent.getStringExtra("loadUrl@RoOfferModalActivity")) == null) {
            stringExtra = "";
        }
        OfferModalFragment fragment = new OfferModalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl@RoOfferModalFragment", stringExtra);
        fragment.setArguments(bundle);
        return fragment;
    }
}
