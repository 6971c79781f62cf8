/*
 * Starts the next screen during start-up and closes the current one, or forwards to a wrapped
 * navigator. routeFromSplash picks the destination from a stored login flag and hands the intent
 * to launch, whose behaviour depends on mode.
 */
package app.ui.backpress;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.LoginPrefs;

import app.prefs.BooleanPreference;

import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivity;
import jp.co.solnevan.rikunabinext.activity.home.HomeActivity;
import jp.co.solnevan.rikunabinext.activity.start.BeforeStartupActivity;
import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import app.webview2.Navigable;

public final class LaunchNavigator implements Navigable {
	/**
	 * Holds an activity for modes 0 and 1, or another LaunchNavigator for mode 2; launch casts it
	 * to match the mode.
	 */
	public final Object target;
	// 0: BeforeStartupActivity、1: SplashActivity、それ以外: 別の LaunchNavigator へ委譲
	public int mode;

	public LaunchNavigator(AppCompatActivity c, int mode) {
		this.mode = mode;
		this.target = c;
	}

	public LaunchNavigator(SplashActivity c) {
		this(c, 1);
	}

	/**
	 * Wraps another navigator, whose launch decides what actually happens.
	 */
	public LaunchNavigator(LaunchNavigator o) {
		mode = 2;
		target = o;
	}

	@Override
	public final void launch(Intent intent) {
		switch (mode) {
			case 0: {
				BeforeStartupActivity activity = (BeforeStartupActivity) target;
				// CLEAR_TOP and NEW_TASK are set before starting, then the source activity is
				// finished so it isn't left behind for Back.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();

				break;
			}
			case 1: {
				SplashActivity activity = (SplashActivity) target;
				int initialValue = SplashActivity.INITIAL_VALUE;
				// Sets the same flags as mode 0, combined in one call.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();

				break;
			}
			default: {
				((LaunchNavigator) target).launch(intent);
			}
		}
	}

	// 中身は単なる転送と条件分岐
	public final void routeFromSplash(AppCompatActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "fromActivity");
		// Without an application context the preferences can't be read, so no navigation happens.
		Context applicationContext = activity.getApplicationContext();
		if (applicationContext == null) {
			return;
		}
		// Members who have been through the follow-login screen (GarnoBexActivity sets the flag on
		// login or skip) go to home with FROM_SPLASH set to true. Everyone else goes there first.
		boolean isLoggedIn = ((BooleanPreference) new LoginPrefs(applicationContext, 1).loginPref).getValue();
		if (!isLoggedIn) {
			Intent garnoBexIntent = new Intent(activity, GarnoBexActivity.class);
			// launch finishes the navigator's target, which may differ from the activity passed in
			// here; that activity only serves as the intent's context.
			launch(garnoBexIntent);
		} else {
			Intent homeIntent = new Intent(activity, HomeActivity.class);
			homeIntent.putExtra("FROM_SPLASH", true);
			launch(homeIntent);
		}
	}
}
