/*
 * Registration web screen opened for a result. start() launches it with request code 270 and a
 * slide-up entry. createRootFragment() forwards an optional first URL to
 * RegisterMemberWebViewFragment, and finish() plays the fade-in and slide-down exit.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.fragment.MemberBaseFragment;
import app.fragment.RegisterMemberWebViewFragment;

import jp.co.solnevan.rikunabinext.R;

public final class RegisterMemberWebViewActivity extends CommonFragmentActivity {
    /**
     * Opens the registration screen over the given one, sliding it up. Its result comes back to
     * that activity as request 270.
     */
    public static void start(Activity activity) {
        // start() puts no extras into the intent, so screens opened this way reach the fragment
        // with no first URL.
        activity.startActivityForResult(new Intent(activity, RegisterMemberWebViewActivity.class), 270);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        Intent intent = getIntent();
        String string = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                string = bundle.getString("firstLoadUrl@RegisterMemberWebViewActivity");
            }
        }
        RegisterMemberWebViewFragment fragment = new RegisterMemberWebViewFragment();
        Bundle arguments = new Bundle();
        // When no URL was passed the key is left out entirely rather than stored as null, so the
        // fragment gets empty arguments.
        if (string != null) {
            arguments.putString("firstLoadUrl@RegisterMemberWebViewFragment", string);
        }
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
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }
}
