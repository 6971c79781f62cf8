/*
 * Shows a ChangeJobsGuideWebViewFragment that receives every extra of the launching intent, and
 * closes with a fade-in and slide-down transition. createParentFragment goes through
 * createFragment, so the parent fragment is this same web-view fragment, and each call builds a
 * new instance.
 */
package jp.co.solnevan.rikunabinext.activity.menu.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.guide.ChangeJobsGuideWebViewFragment;

/**
 * 転職GUIDEの詳細画面を表示するアクティビティクラスです。
 * CommonFragmentActivity を継承しています。
 *
 */
public class ChangeJobsGuideDetailActivity extends CommonFragmentActivity {

	/** デフォルトのレスポンスコード */
	public static final int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#isHomeUpEnabled()
	 */
	@Override
	public boolean isHomeUpEnabled() {
		// Fixed to true for every instance; nothing read from the intent changes it.
		return true;
	}

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#createParentFragment()
	 */
	@Override
	public BaseParentFragment createParentFragment() {
		// The CommonFragment from createFragment is returned where a BaseParentFragment is
		// expected, so the web-view fragment is the parent itself.
		return createFragment();
	}

	/*
	 *  (非 Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// スーパークラスの処理
		super.finish();

		// アニメーションを設定
		overridePendingTransition(R.anim.overlay_fade_in, R.anim.overlay_slide_out_down);
	}

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#createFragment()
	 */
	@Override
	public CommonFragment createFragment() {
		// A fresh bundle means the fragment always gets non-null arguments, which are empty when
		// there is no intent or the intent has no extras.
		final Bundle args = new Bundle();
		final Intent i = getIntent();
		if (i != null) {
			final Bundle extras = i.getExtras();
			if (extras != null) {
				// Keys are copied unchanged, so the fragment reads the same keys the caller put
				// into the intent.
				args.putAll(extras);
			}
		}

		// フラグメントに設定
		return (CommonFragment) Fragment.instantiate(this,
				ChangeJobsGuideWebViewFragment.class.getName(), args);
	}

}
