/*
 * Acts as HomeFragment's TaskDelegate, showing dialogs in the fragment's child fragment manager
 * and reporting network errors through the fragment's activity.
 */
package app.eldera;

import home.HomeFragment;
import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

import app.home.TaskDelegate;
import app.belritra.AldeRaNotificationFragment;
import app.belritra.GalvaNixDialogFragment;
import provider.NotificationSettingsView;

public final class HomeDialogHost implements TaskDelegate {
	public final HomeFragment host;

	public HomeDialogHost(HomeFragment homeFragment) {
		this.host = homeFragment;
	}

	/**
	 * Returns false and shows nothing when the fragment is inactive or has no activity. It returns
	 * true otherwise, even for a dialog of neither known type, which is then not shown. Each known
	 * type gets its own tag.
	 */
	public boolean showDialogIfReady(DialogFragment dialogFragment) {
		HomeFragment homeFragment = this.host;
		if (!homeFragment.isActiveFragment()) {
			return false;
		}
		BaseFragmentActivity baseActivity = homeFragment.getBaseActivity();
		if (baseActivity == null) {
			return false;
		}
		if (dialogFragment instanceof AldeRaNotificationFragment) {
			baseActivity.showDialogFragment(homeFragment.getChildFragmentManager(), dialogFragment, "AldeRaNotificationDialogFragment");
		}
		if (dialogFragment instanceof GalvaNixDialogFragment) {
			baseActivity.showDialogFragment(homeFragment.getChildFragmentManager(), dialogFragment, "GalvaNixDialogFragment");
		}
		return true;
	}

	@Override
	public void showNetworkError() {
		CommonFragmentActivity baseActivity = this.host.getBaseActivity();
		if (baseActivity != null) {
			// If the fragment has no activity, the error is dropped silently.
			NotificationSettingsView.showMessage(baseActivity, R.string.noren_error_network);
		}
	}
}
