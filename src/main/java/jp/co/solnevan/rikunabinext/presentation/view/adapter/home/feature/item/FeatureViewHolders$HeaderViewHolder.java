/*
 * Provides the feature list's header row by inflating home_feature_header; binding changes
 * nothing, so the header shows exactly what its layout defines.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * Unlike the cassette and subtitle holders, it does not implement the clickable interface, so it
 * never receives the click listener.
 */
public class FeatureViewHolders$HeaderViewHolder extends CommonRecyclerViewHolder<FeatureItem> {

    @NonNull
    @Override
    public CommonRecyclerViewHolder<FeatureItem>.Impl createViewHolder(@NonNull View itemView) {
        return new HeaderImpl(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_feature_header;
    }

    /**
     * ヘッダのViewHolder実装です。
     */
    public class HeaderImpl extends CommonRecyclerViewHolder<FeatureItem>.Impl {

        /**
         * コンストラクター
         * @param itemView
         */
        public HeaderImpl(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * バインドの実装です。
         * ヘッダは未実装領域です。
         * @param position バインドデータの位置
         * @param item バインド対象の項目
         */
        @Override
        public void bindItem(int position, @NonNull AdapterItem item) {
            // Only casts the item; a non-FeatureItem would throw ClassCastException here, and no
            // view is touched.
            FeatureItem feature = (FeatureItem)item;
        }
    }
}
