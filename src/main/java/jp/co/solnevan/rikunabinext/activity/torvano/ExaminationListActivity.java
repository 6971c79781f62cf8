package jp.co.solnevan.rikunabinext.activity.torvano;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.fragment.MemberBaseFragment;

import app.webview4.RoWebViewController;

import bottomnav.NavigationRequest;

import torvano.top.TorvanoTopFragment;

/**
 * Hosts the torvano top screen; a URL extra can open a given page at launch or through a later
 * intent.
 */
public class ExaminationListActivity extends CommonFragmentActivity {
    @Override
    public final MemberBaseFragment createRootFragment() {
        TorvanoTopFragment newInstance;
        String stringExtra = getIntent().getStringExtra("initTorvanoUrl@ExaminationListActivity");
        // An empty URL counts as absent, so the fragment gets an empty arguments bundle.
        if (stringExtra == null || stringExtra.isEmpty()) {
            newInstance = new TorvanoTopFragment();
            newInstance.setArguments(new Bundle());
        } else {
            newInstance = new TorvanoTopFragment();
            Bundle bundle = new Bundle();
            // Stored under the same key the intent extra used.
            bundle.putString("initTorvanoUrl@ExaminationListActivity", stringExtra);
            newInstance.setArguments(bundle);
        }
        return newInstance;
    }

    @Override
    public final boolean interceptBackPressed(NavigationRequest navigationRequest) {
        // Back is delegated to navigateTo with TorvanoTopFragment as the target; its result is
        // returned as is.
        return navigateTo(navigationRequest, TorvanoTopFragment.class);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("initTorvanoUrl@ExaminationListActivity");
        // Unlike createRootFragment, an empty string is not skipped here and reaches
        // loadTorvanoPage.
        if (stringExtra == null) {
            return;
        }
        // The URL is dropped when another fragment is current, the fragment has no context, or its
        // controller is unset.
        if (this.currentFragment instanceof TorvanoTopFragment) {
            TorvanoTopFragment torvanoTopFragment = (TorvanoTopFragment) this.currentFragment;
            Context context = torvanoTopFragment.getContext();
            if (context != null) {
                RoWebViewController webViewController = torvanoTopFragment.roTorvanoWebViewPresenter;
                if (webViewController != null) {
                    webViewController.loadTorvanoPage(context, stringExtra);
                }
            }
        }
    }
}
