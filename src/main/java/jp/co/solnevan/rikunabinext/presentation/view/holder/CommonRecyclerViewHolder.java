/*
 * Describes one row type for a RecyclerView: a subclass gives the layout id to inflate and builds
 * an Impl view holder for the inflated view, whose bindItem fills it for a position and item.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * 共通Recyclerリスト
 * @param <I> 各アイテム定義
 */
public abstract class CommonRecyclerViewHolder<I extends AdapterItem> {

    /**
     * レイアウトID取得
     */
    public abstract int getLayoutId();

    /**
     * ViewHolder生成
     */
    public abstract @NonNull
    Impl createViewHolder(@NonNull final View itemView);

    /**
     * 各ViewHolder処理
     */
    public abstract class Impl extends RecyclerView.ViewHolder {

        /**
         * Impl is an inner class, so each holder also keeps a reference to the outer instance.
         */
        public Impl(@NonNull final View itemView) {
            super(itemView);
        }

        /**
         * アイテムバインド
         */
        public abstract void bindItem(final int position, @NonNull final AdapterItem item);
    }
}
