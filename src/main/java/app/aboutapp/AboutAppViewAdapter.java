/*
 * Adapts AboutAppFragment to the CrossResumeView callbacks the presenter calls. Each method first
 * checks that the fragment still has an activity or context, and otherwise does nothing or returns
 * false. Going by the code, showProgress sends a link-click tracking event and hideProgress opens
 * LicenseActivity.
 */
package app.aboutapp;

import android.content.Context;
import android.content.Intent;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.license.LicenseActivity;

import app.tracking2.MenuEvents;
import app.tracking2.TrackingEvents;

import app.analytics3.AppLogger;

import app.webview2.CrossResumeView;

public final class AboutAppViewAdapter implements CrossResumeView {
    public final AboutAppFragment fragment;

    public AboutAppViewAdapter(AboutAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canNavigate() {
        BaseFragmentActivity activity = fragment.getBaseActivity();
        if (activity == null) {
            return false;
        }
        // Once an activity is present, the answer comes from the shared static backPressGate, not
        // from this fragment.
        return BaseFragmentActivity.backPressGate.isOpen();
    }

    @Override
    public final void showProgress() {
        Context context = AppLogger.contextOf(fragment);

        if (context == null) {
            return;
        }

        TrackingEvents.sendEvent(context, MenuEvents.aboutAppLinkClick);
    }

    @Override
    public final void hideProgress() {
        Context fragmentActivity = fragment.getBaseActivity();
        if (fragmentActivity == null) {
            return;
        }

        Intent intent = new Intent(fragmentActivity, LicenseActivity.class);
        // setFlags replaces any flags already on the intent with this single value.
        intent.setFlags(131072);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public final void openUrl(String url) {
        AppLogger.openUrl(fragment, url);
    }
}
