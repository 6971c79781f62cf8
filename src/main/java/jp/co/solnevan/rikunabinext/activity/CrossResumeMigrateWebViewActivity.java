/*
 * Shows CrossResumeMigrateWebViewFragment as the root screen. The intent extra
 * hasTransitionAnimation@CrossResumeMigrateWebViewActivity decides whether closing slides the
 * screen down or ends with no animation.
 */
package jp.co.solnevan.rikunabinext.activity;

import android.content.Intent;

import app.fragment.CrossResumeMigrateWebViewFragment;
import app.fragment.MemberBaseFragment;

import jp.co.solnevan.rikunabinext.R;

public final class CrossResumeMigrateWebViewActivity extends CommonFragmentActivity {
    @Override // jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
    public final boolean hasTransitionAnimation() {
        Intent intent = getIntent();
        // A missing intent or extra counts as true, so the slide animation is the default.
        return intent != null ? intent.getBooleanExtra("hasTransitionAnimation@CrossResumeMigrateWebViewActivity", true) : true;
    }

    @Override
    public final void finish() {
        super.finish();
        Intent intent = getIntent();
        // Read with the same default as hasTransitionAnimation, so both agree: true gives a
        // fade-in with a slide-out down, false gives no animation.
        if (intent == null || intent.getBooleanExtra("hasTransitionAnimation@CrossResumeMigrateWebViewActivity", true)) {
            overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override // jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
    public final MemberBaseFragment createRootFragment() {
        return new CrossResumeMigrateWebViewFragment();
    }
}
