/*
 * Provides the feature list's footer row: it inflates home_feature_footer and, on every bind,
 * hides the login container inside it whatever the item.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * フッタViewHolderの実装です。
 */
public class FeatureViewHolders$FooterViewHolder extends CommonRecyclerViewHolder<FeatureItem> {
    @NonNull
    @Override
    public CommonRecyclerViewHolder<FeatureItem>.Impl createViewHolder(@NonNull View itemView) {
        return new FooterImpl(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_feature_footer;
    }

    /**
     * フッタのViewHolder実装です。
     */
    public class FooterImpl extends CommonRecyclerViewHolder<FeatureItem>.Impl {

        @NonNull
        public View loginContainer;

        /**
         * コンストラクター
         * @param itemView
         */
        public FooterImpl(@NonNull View itemView) {
            super(itemView);

            // Looked up once per view and reused across binds.
            loginContainer = itemView.findViewById(R.id.home_login_container);
        }

        /**
         * バインドの実装です。
         * フッタはログイン誘導領域なので未表示にしています。
         *
         * @param position バインドデータの位置
         * @param item バインド対象の項目
         */
        @Override
        public void bindItem(int position, @NonNull AdapterItem item) {
            FeatureItem feature = (FeatureItem)item;
            // INVISIBLE rather than GONE, so the container still takes up its space in the
            // footer's layout while showing nothing. Because this runs on every bind, the area
            // never shows through this holder.
            loginContainer.setVisibility(View.INVISIBLE);
        }
    }
}
