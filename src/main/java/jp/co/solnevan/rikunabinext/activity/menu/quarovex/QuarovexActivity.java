/*
 * Shows a QuarovexWebViewFragment that receives every extra of the launching intent, and closes
 * with a fade-in and slide-down transition. createParentFragment delegates to createFragment, so
 * the parent is that web-view fragment, and each call creates a new instance.
 */
package jp.co.solnevan.rikunabinext.activity.menu.quarovex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.fragment.menu.quarovex.QuarovexWebViewFragment;

/**
 * ノウハウのWebViewを表示するアクティビティクラスです。
 * CommonFragmentActivity を継承しています。
 *
 */
public class QuarovexActivity extends CommonFragmentActivity {

	/** デフォルトのレスポンスコード */
	public static final int DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED;

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#isHomeUpEnabled()
	 */
	@Override
	public boolean isHomeUpEnabled() {
		// Returns true for every instance of this screen.
		return true;
	}

	/*
	 *  (非 Javadoc)
	 * @see jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity#createParentFragment()
	 */
	@Override
	public BaseParentFragment createParentFragment() {
		// The fragment from createFragment serves directly as the parent fragment.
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
		// A new bundle ensures non-null fragment arguments, which are empty if there is no intent
		// or it carries no extras.
		final Bundle args = new Bundle();
		final Intent i = getIntent();
		if (i != null) {
			final Bundle extras = i.getExtras();
			if (extras != null) {
				// Keys keep their names, so the fragment reads exactly the extras the launcher
				// supplied.
				args.putAll(extras);
			}
		}

		// フラグメントに設定
		return (CommonFragment) Fragment.instantiate(this, QuarovexWebViewFragment.class.getName(), args);
	}

}
