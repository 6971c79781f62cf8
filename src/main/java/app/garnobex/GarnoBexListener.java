/*
 * Turns each button click from GarnoBexFragment into a tracking event followed by an action on the
 * hosting GarnoBexActivity. Register opens migrate-or-register, login opens SSO login, and skip
 * calls skipLogin. Each handler looks up the context and the host at click time. The tracking
 * event is skipped when there is no context, and the action is skipped when there is no host.
 */
package app.garnobex;

import android.content.Context;

import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivity;

import app.analytics3.AppLogger;
import app.tracking2.TrackingEvents;
import app.ui.callback.GarnoBexResultHandler;
import app.webview2.RegisterMemberListener;

public final class GarnoBexListener implements RegisterMemberListener {

    public final GarnoBexFragment fragment;

    public GarnoBexListener(GarnoBexFragment garnoBexFragment) {
        this.fragment = garnoBexFragment;
    }

    @Override
    public final void onRegisterClick() {
        GarnoBexFragment garnoBexFragment = this.fragment;
        Context context = AppLogger.contextOf(garnoBexFragment);
        if (context != null) {
            TrackingEvents.sendEvent(context, TrackingEvents.setupLoginAtRegister);
        }
        GarnoBexHost garnoBexHost = garnoBexFragment.host;
        if (garnoBexHost != null) {
            // The cast assumes the host is a GarnoBexActivity. Any other GarnoBexHost throws
            // ClassCastException.
            GarnoBexActivity activity = (GarnoBexActivity) garnoBexHost;
            // This handler class is also used in onLoginClick; the only difference is its second
            // argument, 1 here and 0 there.
            GarnoBexResultHandler handler = new GarnoBexResultHandler(activity, 1);
            activity.registrationLauncher.openMigrateOrRegister(activity, handler, true);
        }
    }

    @Override
    public final void onSkipClick() {
        GarnoBexFragment garnoBexFragment = this.fragment;
        Context context = AppLogger.contextOf(garnoBexFragment);
        if (context != null) {
            TrackingEvents.sendEvent(context, TrackingEvents.setupLoginToTutorial);
        }
        GarnoBexHost garnoBexHost = garnoBexFragment.host;
        // The same GarnoBexActivity cast as in onRegisterClick, so a host of any other type fails
        // the same way.
        if (garnoBexHost != null) {
            ((GarnoBexActivity) garnoBexHost).skipLogin();
        }
    }

    @Override
    public final void onLoginClick() {
        GarnoBexFragment garnoBexFragment = this.fragment;
        Context context = AppLogger.contextOf(garnoBexFragment);
        if (context != null) {
            TrackingEvents.sendEvent(context, TrackingEvents.setupLoginToSso);
        }
        GarnoBexHost garnoBexHost = garnoBexFragment.host;
        if (garnoBexHost != null) {
            // The activity's loginLauncher gets the activity, the flags true and false, and a
            // handler built with kind 0.
            GarnoBexActivity activity = (GarnoBexActivity) garnoBexHost;
            GarnoBexResultHandler handler = new GarnoBexResultHandler(activity, 0);
            activity.loginLauncher.openSsoLogin(activity, true, false, handler);
        }
    }
}
