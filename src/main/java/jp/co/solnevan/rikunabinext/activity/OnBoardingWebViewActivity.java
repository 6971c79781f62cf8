/*
 * Hosts OnBoardingWebViewFragment and passes it the query string of the OnBoardingQuery found in
 * the launching intent. It plays a fade-in and slide-down animation when closing.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.Intent;
import android.os.Bundle;

import app.fragment.MemberBaseFragment;
import app.fragment.OnBoardingWebViewFragment;

import jp.co.solnevan.rikunabinext.R;

import onboarding.OnBoardingQuery;

public final class OnBoardingWebViewActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        // Every branch ends with a non-null query object: no intent, no extras, no value under the
        // key, or a value of another type all fall back to OnBoardingQuery.NONE.
        OnBoardingQuery onBoardingQuery;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object serializable = bundle.get("query@OnBoardingWebViewActivity");
                if (serializable != null) {
                    // The instanceof test turns a value of the wrong type into null instead of a
                    // ClassCastException, and the next line then replaces that null with NONE.
                    onBoardingQuery = (OnBoardingQuery) (serializable instanceof OnBoardingQuery ? serializable : null);
                    if (onBoardingQuery == null) {
                        onBoardingQuery = OnBoardingQuery.NONE;
                    }
                } else {
                    onBoardingQuery = OnBoardingQuery.NONE;
                }
            } else {
                onBoardingQuery = OnBoardingQuery.NONE;
            }
        } else {
            onBoardingQuery = OnBoardingQuery.NONE;
        }
        String query = onBoardingQuery.query;
        OnBoardingWebViewFragment fragment = new OnBoardingWebViewFragment();
        Bundle arguments = new Bundle();
        // Only the query string is forwarded, under the fragment's own key, not the
        // OnBoardingQuery object itself.
        arguments.putString("query@OnBoardingWebViewFragment", query);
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
