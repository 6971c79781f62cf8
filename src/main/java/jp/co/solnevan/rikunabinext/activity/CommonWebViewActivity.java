package jp.co.solnevan.rikunabinext.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.fragment.MessageDetailFragment;
import app.fragment.MemberBaseFragment;

import jp.co.solnevan.rikunabinext.R;

public class CommonWebViewActivity extends CommonFragmentActivity {
    /**
     * Opens this screen with param as its intent extras, which become the page fragment's
     * arguments. It slides up over the caller, the reverse of finish.
     */
    public static void launch(Activity activity, Bundle param) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtras(param);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out);
    }

    /**
     * hasTransitionAnimation is true for this class, so the base finish leaves this slide-out in
     * place.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override // jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
    public final MemberBaseFragment createRootFragment() {
        Bundle bundle = new Bundle();
        // Intent extras become the fragment arguments. If the intent has no extras, the arguments
        // are null.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
