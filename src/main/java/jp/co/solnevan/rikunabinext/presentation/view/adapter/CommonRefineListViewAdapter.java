/*
 * Base for refine-list adapters whose rows come from getItems, which fills the list once at
 * construction; subclasses supply each row's label and selection state.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * エリア検索や職種検索の絞り込み画面のアダプター
 */
public abstract class CommonRefineListViewAdapter<I> extends ListViewAdapter<I>{
    /**
     * getItems runs here, before subclass field initializers and constructor bodies, so it must
     * not read fields those set.
     */
    public CommonRefineListViewAdapter(Context context) {
        super(context);
        addItems(getItems());
    }

    @NonNull
    public abstract List<I> getItems();

    /**
     * アダプターの要素ごとのラベル文字列を返す
     * @param item 要素のインスタンス
     * @return 文字列
     */
    public abstract String getLabel(I item);

    /**
     * アダプターの要素ごとの選択状態を返す
     * @param item 要素のインスタンス
     * @return true:選択状態
     */
    public abstract boolean isSelected(I item);
}
