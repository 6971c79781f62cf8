/*
 * Groups the views of an empty-state panel into a ViewHolder owned by a ViewPresenter, and offers
 * a static helper that sets a TextView's text or, for null or empty text, only applies a given
 * visibility.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyViewWithLoginStateHelper {
	
	public static class ViewHolder {
		public ImageView iconView;
		public TextView titleView;
		public TextView messageView;
		public TextView actionView;
		public TextView footerView;
		public LinearLayout container;

		/**
		 * The private constructor lets only the enclosing helper's nested classes create holders.
		 */
		private ViewHolder() {
		}
	}
	
	public static class ViewPresenter {
		public ViewHolder holder;
		private ViewPresenter() {
			holder = new ViewHolder();
		}
		public static void setTextOrHide(TextView target, CharSequence text, int hideForVisibility) {
			// Non-empty text is set without touching visibility, so a view hidden by an earlier
			// call stays hidden.
			if(TextUtils.isEmpty(text)) {
				// テキストが空の場合は指定の可視状態のみを設定
				target.setVisibility(hideForVisibility);
			} else {
				target.setText(text);
			}
		}
	}
	
	public ViewPresenter presenter;
	
	public EmptyViewWithLoginStateHelper() {
		presenter = new ViewPresenter();
	}

}
