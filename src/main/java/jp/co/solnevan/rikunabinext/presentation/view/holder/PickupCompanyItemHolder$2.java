/*
 * Click handler for a pickup company row: it forwards the clicked view, the row's job and the
 * position to the list callback, then marks that job as already viewed.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.CommonNListItemEventCallback;

/**
 * クリックリスナー
 */
public class PickupCompanyItemHolder$2 implements View.OnClickListener {

        public final CommonNListItemEventCallback callback;

        /**
         * Fixed when the listener is made, so a row reused at another position needs a new
         * listener.
         */
        public final int position;

        public final PickupCompanyItemHolder holder;

        public PickupCompanyItemHolder$2(PickupCompanyItemHolder holder, CommonNListItemEventCallback callback,
                                  int position) {
            this.holder = holder;
            this.callback = callback;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no callback the job is not marked viewed either.
            if (callback == null) return;
            // The callback runs first, so it still sees alreadyViewed as it was before this tap.
            callback.onEntryClick(v, holder.job.job, position);
            // 既閲覧済みにする
            holder.job.job.alreadyViewed = true;
        }
}
