/*
 * Image-load callback for a pickup company row: on success it hides the row's progress bar. On
 * error it also hides the bar and fills the image view's background with the no-image color.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import com.squareup.picasso.Callback;

import jp.co.solnevan.rikunabinext.R;

/**
 * 画像の読み込みコールバック
 */
public class PickupCompanyItemHolder$1 implements Callback {


        /**
         * Its views are read when the load finishes, not when the callback is made.
         */
        public final PickupCompanyItemHolder holder;

        public PickupCompanyItemHolder$1(PickupCompanyItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess() {
            holder.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setBackgroundResource(R.color.pickup_company_no_image);
        }
}
