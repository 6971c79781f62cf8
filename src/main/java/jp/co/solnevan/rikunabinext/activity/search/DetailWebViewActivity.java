/*
 * Shows DetailWebViewFragment as an overlay and passes the launch intent's extras through as its
 * arguments. The two static starters launch it with request code 40 and a slide-up animation, and
 * finish slides it back down.
 */
package jp.co.solnevan.rikunabinext.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailWebViewFragment;

public class DetailWebViewActivity extends CommonFragmentActivity {

    public static void start(Activity activity, Bundle params) {
        Intent intent = new Intent(activity.getApplicationContext(), DetailWebViewActivity.class);
        intent.putExtras(params);
        // Calling startActivityForResult on the activity delivers the result to that activity.
        activity.startActivityForResult(intent, 40);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    public static void startForFragment(Activity activity, Bundle params,
            Fragment fragment) {
        Intent intent = new Intent(activity.getApplicationContext(), DetailWebViewActivity.class);
        intent.putExtras(params);
        // Started through the fragment, so the result comes back to that fragment's
        // onActivityResult. The activity is still needed for the context and the transition.
        fragment.startActivityForResult(intent, 40);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOverlayMode() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseParentFragment createParentFragment() {
        return createFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        super.finish();

        // 戻る時のアニメーションを定義
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CommonFragment createFragment() {

        Bundle pramsBundle = new Bundle();

        if (getIntent() != null) {
            // The empty default is replaced by the intent's extras, which are null when the intent
            // carries none.
            pramsBundle = getIntent().getExtras();
        }

        CommonFragment commonFragment = new DetailWebViewFragment();
        commonFragment.setArguments(pramsBundle);

        return commonFragment;
    }

}
