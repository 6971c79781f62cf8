package jp.co.solnevan.rikunabinext.activity.menu.wish;

import android.content.Intent;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.wish.WishConditionSettingFragment;

/**
 * Shows the wish condition settings (WishConditionSettingFragment), with an up arrow back to the
 * menu. The launch extras become the fragment's arguments.
 */
public class WishConditionSettingActivity extends CommonFragmentActivity {

	@Override
	public boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	public BaseParentFragment createParentFragment() {
		final Bundle args = new Bundle();
		final Intent i = getIntent();
		if (i != null && i.getExtras() != null) {
			args.putAll(i.getExtras());
		}
		WishConditionSettingFragment fragment = new WishConditionSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
