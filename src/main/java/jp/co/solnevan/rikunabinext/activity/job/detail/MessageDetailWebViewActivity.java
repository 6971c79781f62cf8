/*
 * Builds a MessageDetailWebViewFragment from three launch extras. ACTION_URL and JOB_ID default to
 * empty strings, and IS_N5_MESSAGE_USE_JS defaults to false, when the intent or its extras are
 * absent. The three values are wrapped in an Arguments object.
 * AbTestUtil.SearchResultHopeRegister.putFragmentArguments writes that object into the bundle that
 * becomes the fragment's arguments. Finishing the activity plays a fade-in plus a slide-down
 * animation.
 */
package jp.co.solnevan.rikunabinext.activity.job.detail;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.MessageDetailWebViewFragment;
import jp.co.solnevan.rikunabinext.fragment.job.detail.MessageDetailWebViewFragment.Companion.Arguments;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister;

/**
 * メッセージ詳細(WebView)
 *
 */
public final class MessageDetailWebViewActivity extends CommonFragmentActivity {

    public static final int UNSET_VALUE = 0;

    @Override
    public CommonFragment createFragment() {

        Intent intent = getIntent();
        String actionUrl = "";
        Bundle extras;
        if (intent != null && (extras = intent.getExtras()) != null) {
            // The two-argument getString returns "" when the key is missing, so actionUrl is never
            // null here.
            actionUrl = extras.getString("ACTION_URL", "");
        }

        String jobId = "";
        // getIntent() is read again for each extra; each value falls back to its default on its
        // own.
        if ((intent = getIntent()) != null && (extras = intent.getExtras()) != null) {
            jobId = extras.getString("JOB_ID", "");
        }

        boolean isMessageUseJs = false;
        if ((intent = getIntent()) != null && (extras = intent.getExtras()) != null) {
            // getBoolean returns false when the key is absent.
            isMessageUseJs = extras.getBoolean("IS_N5_MESSAGE_USE_JS");
        }
        MessageDetailWebViewFragment fragment = new MessageDetailWebViewFragment();
        Bundle bundle = new Bundle();
        AbTestUtil.SearchResultHopeRegister.putFragmentArguments(bundle,
                new MessageDetailWebViewFragment.Companion.Arguments(actionUrl, jobId, isMessageUseJs));
        // The bundle is attached before the fragment is returned, so the fragment sees its
        // arguments from creation.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseParentFragment createParentFragment() {

        // A new fragment is built on each call instead of reusing one.
        return createFragment();
    }

    @Override
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    public void finish() {

        super.finish();
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

}
