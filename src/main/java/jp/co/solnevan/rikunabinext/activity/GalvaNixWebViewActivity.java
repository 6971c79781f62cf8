/*
 * Full-screen web page opened over another screen. start() puts the URL into the intent and plays
 * a slide-up entry. createRootFragment() reads the URL back and hands it to GalvaNixWebFragment as
 * arguments. finish() plays the reverse exit animation.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.eldera.GalvaNixWebFragment;
import app.fragment.MemberBaseFragment;
import app.activity.result.ActivityNavigator;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.fragment.home.GalvaNixWebViewFragment;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;

/**
 * Hosts GalvaNixWebFragment for the URL passed under "bundle_key_url".
 */
public final class GalvaNixWebViewActivity extends CommonFragmentActivity {
    /**
     * Opens url in this screen over the given one, sliding it up.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, GalvaNixWebViewActivity.class);
        intent.putExtra("bundle_key_url", url);
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it must follow
        // startActivity; this slide-in-up entry pairs with the slide-out-down exit in finish().
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    public final ActivityNavigator listener = new ActivityNavigator(this, 11);

    @Override
    public final MemberBaseFragment createRootFragment() {
        // The url is never null when handed on: a missing intent, missing extras or a missing key
        // all leave it as an empty string.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url = bundle.getString("bundle_key_url");
                if (url == null) {
                    url = "";
                }
            } else {
                url = "";
            }
        }
        GalvaNixWebFragment fragment = new GalvaNixWebFragment();
        Bundle arguments = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(arguments, new GalvaNixWebViewFragment.Companion.Arguments(url));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish() so that the fade-in and slide-down replace the default exit
        // animation.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }
}
