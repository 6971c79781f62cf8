/*
 * Shows the message list in a TalroNiaFragment presented as an overlay that slides down when
 * closed. An optional URL passed in the Intent under "loadUrl@MessageListActivity" is copied into
 * the fragment's arguments under "loadUrl@TalroNiaFragment".
 */
package jp.co.solnevan.rikunabinext.activity.message;

import android.content.Intent;
import android.os.Bundle;

import talroNia.TalroNiaFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

public class MessageListActivity extends CommonFragmentActivity {

    @Override
    public final boolean hasTransitionAnimation() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish so the overlay exit animation replaces the default transition.
        overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
    }

    @Override
    public final MemberBaseFragment createRootFragment() {
        String str;
        TalroNiaFragment newInstance;
        Intent intent = getIntent();
        if (intent != null) {
            str = intent.getStringExtra("loadUrl@MessageListActivity");
        } else {
            str = null;
        }
        // Without a URL the fragment still gets an empty Bundle rather than no arguments.
        if (str != null) {
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl@TalroNiaFragment", str);
            newInstance = new TalroNiaFragment();
            newInstance.setArguments(bundle);
        } else {
            newInstance = new TalroNiaFragment();
            newInstance.setArguments(new Bundle());
        }
        return newInstance;
    }
}
