/*
 * Opens a chat page in a web view fragment shown as an overlay screen. start puts the URL into the
 * Intent under "top_linda_url_key" and plays the slide-in animation; createRootFragment later
 * reads that extra back and hands it to the fragment as its arguments, and finish plays the
 * matching exit animation.
 */
package jp.co.solnevan.rikunabinext.activity.menu.quatato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.quatato.web.QuataToErrorWebViewFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.menu.quatato.QuataToWebViewFragment;

import app.fragment.MemberBaseFragment;

/**
 * Hosts the QuataTo web view as an overlay screen that slides down and fades when it closes.
 */
public final class QuataToWebViewActivity extends CommonFragmentActivity {

    /**
     * Opens the QuataTo chat page at url over the current screen; createRootFragment reads the URL
     * back from "top_linda_url_key".
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, QuataToWebViewActivity.class);
        intent.putExtra("top_linda_url_key", url);
        activity.startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to this launch;
        // it slides the new screen up while the caller fades out.
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish so this transition replaces the default one: the screen below
        // fades back in while this one slides down.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        String stringExtra;
        Intent intent = getIntent();
        // A missing Intent and a missing extra both fall back to an empty URL, so the fragment
        // always gets a non-null string.
        if (intent == null || (stringExtra = intent.getStringExtra("top_linda_url_key")) == null) {
            stringExtra = "";
        }
        QuataToErrorWebViewFragment fragment = new QuataToErrorWebViewFragment();
        Bundle bundle = new Bundle();
        // The URL is wrapped in QuataToWebViewFragment's Arguments and written into the bundle
        // before setArguments, so the fragment can read it once attached.
        jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle, new QuataToWebViewFragment.Companion.Arguments(stringExtra));
        fragment.setArguments(bundle);
        return fragment;
    }
}
