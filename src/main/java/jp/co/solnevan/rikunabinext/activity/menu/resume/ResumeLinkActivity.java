/*
 * Hosts a ResumeLinkFragment with empty arguments and keeps a reference to it. A result for
 * request code 20 either closes the screen or sets pendingRefresh, and onResume consumes that flag
 * by calling updateFlickerPrevention on the stored fragment.
 */
package jp.co.solnevan.rikunabinext.activity.menu.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeLinkFragment;
import jp.co.solnevan.rikunabinext.fragment.navigation.BottomNavigationFragment;

public class ResumeLinkActivity extends CommonFragmentActivity {

	/**
	 * Last fragment built by createFragment; createParentFragment also goes through
	 * createFragment, so it sets this field too.
	 */
	public ResumeLinkFragment fragment;
	/** デフォルトのレスポンスコード */
	public static final int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;

	/**
	 * Set in onActivityResult and cleared in onResume, so each non-closing result triggers at most
	 * one refresh.
	 */
	public boolean pendingRefresh = false;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseParentFragment createParentFragment() {
		return createFragment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public CommonFragment createFragment() {
		final Bundle args = new Bundle();

		final ResumeLinkFragment fragment = new ResumeLinkFragment();
		fragment.setArguments(args);
		this.fragment = fragment;
		return fragment;
	}


    @Nullable
    @Override
    public BottomNavigationFragment.Item getNavigationItem() {
        // Returning null means this screen reports no bottom-navigation item.
        return null;
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// リクエストコード20の結果が3900なら画面を閉じ、それ以外は再表示時に更新する
		if (requestCode == 20) {
			if (resultCode == 3900) {
				finish();
			} else {
				this.pendingRefresh = true;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingRefresh) {
			// Cleared before the call, so a later resume with no new result does not refresh
			// again.
			pendingRefresh = false;
			fragment.updateFlickerPrevention();
		}
	}

}
