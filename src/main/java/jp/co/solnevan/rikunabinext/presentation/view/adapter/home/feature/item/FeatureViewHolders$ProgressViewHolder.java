/*
 * Provides the progress row of the feature list by inflating home_feature_progress. The spinner
 * lives in the layout itself, so binding leaves the view unchanged.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * プログレスViewHolderの実装です。
 */
public class FeatureViewHolders$ProgressViewHolder extends CommonRecyclerViewHolder<FeatureItem> {
    @NonNull
    @Override
    public CommonRecyclerViewHolder<FeatureItem>.Impl createViewHolder(@NonNull View itemView) {
        // Holds no view references, since nothing is updated per item.
        return new ProgressImpl(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_feature_progress;
    }

    /**
     * プログレスのViewHolder実装です。
     */
    public class ProgressImpl extends CommonRecyclerViewHolder<FeatureItem>.Impl {

        /**
         * コンストラクター
         * @param itemView
         */
        public ProgressImpl(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * バインドの実装です。
         * ここはプログレスバーを表示するだけの領域です。
         *
         * @param position バインドデータの位置
         * @param item バインド対象の項目
         */
        @Override
        public void bindItem(int position, @NonNull AdapterItem item) {
            // Any FeatureItem binds here, since only the row type chose this holder; the shared
            // PROGRESS constant carries empty content that is never read.
            FeatureItem feature = (FeatureItem)item;
        }
    }
}
