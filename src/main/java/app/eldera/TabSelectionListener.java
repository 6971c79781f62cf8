/*
 * Refreshes the activity's error display whenever a home tab becomes selected. Reselecting or
 * unselecting a tab does nothing.
 */
package app.eldera;

import home.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
	public final HomeFragment host;

	public TabSelectionListener(HomeFragment homeFragment) {
		this.host = homeFragment;
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		// If the fragment has no activity, the refresh is skipped.
		BaseFragmentActivity baseActivity = this.host.getBaseActivity();
		if (baseActivity != null) {
			baseActivity.updateErrorVisibility();
		}
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}
}
