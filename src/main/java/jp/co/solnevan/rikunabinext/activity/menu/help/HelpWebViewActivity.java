/*
 * Hosts a HelpWebViewFragment that receives all extras of the launching intent, and closes with a
 * fade-in and slide-down transition. createParentFragment delegates to createFragment, so the
 * parent fragment is that web-view fragment, and each call builds a new instance.
 */
package jp.co.solnevan.rikunabinext.activity.menu.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.help.HelpWebViewFragment;

/**
 * ヘルプのWebViewを表示するアクティビティクラスです。
 * CommonFragmentActivity を継承しています。
 *
 */
public class HelpWebViewActivity extends CommonFragmentActivity {

	/** デフォルトのレスポンスコード */
	public static final int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#isHomeUpEnabled()
	 */
	@Override
	public boolean isHomeUpEnabled() {
		// Always true, with no dependence on intent data.
		return true;
	}

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#createParentFragment()
	 */
	@Override
	public BaseParentFragment createParentFragment() {
		// No separate parent type is built: the parent is the help web-view fragment from
		// createFragment.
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
		// Starting from a new bundle keeps the fragment's arguments non-null, so they are empty
		// when the intent or its extras are missing.
		final Bundle args = new Bundle();
		final Intent i = getIntent();
		if (i != null) {
			final Bundle extras = i.getExtras();
			if (extras != null) {
				// Extras are copied under their original keys, so whatever the caller set is
				// visible to the fragment as arguments.
				args.putAll(extras);
			}
		}

		// フラグメントに設定
		return (CommonFragment) Fragment.instantiate(this, HelpWebViewFragment.class.getName(), args);
	}

}
