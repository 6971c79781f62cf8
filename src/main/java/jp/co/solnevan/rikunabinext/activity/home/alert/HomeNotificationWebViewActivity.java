/*
 * Opens a notification web page in an overlay screen. createRootFragment reads a URL and a log id
 * from the launch intent's extras and hands both to a HomeNotificationWebViewFragment as its
 * arguments. finish closes the screen with a fade-in, slide-down transition.
 */
package jp.co.solnevan.rikunabinext.activity.home.alert;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

import app.belritra.HomeNotificationWebViewFragment;

public final class HomeNotificationWebViewActivity extends CommonFragmentActivity {
    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // This must follow super.finish() so that it replaces the exit transition of that finish:
        // the screen below fades in while this one slides down.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        String url;
        Intent intent = getIntent();
        BaseBundle extras;
        // A missing intent or a missing extras bundle gives the same result as an absent key, a
        // null URL that then becomes an empty string.
        if (intent == null || (extras = intent.getExtras()) == null) {
            url = null;
        } else {
            url = extras.getString("url@HomeNotificationWebViewActivity");
        }
        // Both values are changed from null to "", so Arguments never receives null; for example,
        // an intent with no extras yields ("", "").
        if (url == null) {
            url = "";
        }
        String logId = null;
        Intent logIntent = getIntent();
        if (logIntent != null) {
            BaseBundle logExtras = logIntent.getExtras();
            if (logExtras != null) {
                logId = logExtras.getString("logId@HomeNotificationWebViewActivity");
            }
        }
        if (logId == null) {
            logId = "";
        }
        HomeNotificationWebViewFragment fragment = new HomeNotificationWebViewFragment();
        Bundle bundle = new Bundle();
        jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                new jp.co.solnevan.rikunabinext.fragment.home.alert.HomeNotificationWebViewFragment.Companion.Arguments(url, logId));
        fragment.setArguments(bundle);
        return fragment;
    }
}
