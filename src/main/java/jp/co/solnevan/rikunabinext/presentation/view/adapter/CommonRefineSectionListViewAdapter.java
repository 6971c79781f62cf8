/*
 * Base for refine-list adapters that hold one header row followed by that header's children in a
 * single Object list. The constructor builds the header and appends its children. bindViewHolder
 * sends position 0 to bindHeader and every other position to bindChild, casting the model to
 * match. getHeader and getChildItems read the list back using that same layout.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * エリア検索や職種検索の絞り込み画面のアダプター
 */
public abstract class CommonRefineSectionListViewAdapter<P, C> extends ListViewAdapter<Object> {
    /**
     * createHeader and getChildrenOf run during construction, before subclass fields are
     * initialized. For a header with three children the list holds four items, with the children
     * at positions 1 to 3.
     */
    public CommonRefineSectionListViewAdapter(Context context){
        super(context);
        List<Object> items = new ArrayList<>();
        P header = createHeader();
        items.add(header);
        items.addAll(getChildrenOf(header));
        addItems(items);
    }

    /**
     * ListViewのヘッダーに表示する内容を生成し返す
     * @return ヘッダーの要素インスタンス
     */
    @NonNull
    public abstract P createHeader();

    /**
     * ヘッダーの要素に対して子要素の一覧を取得する
     * @return 子要素のリスト
     */
    @NonNull
    public abstract  List<C> getChildrenOf(P header);

    /**
     * アダプターの要素ごとのラベル文字列を返す
     * @param header ヘッダーのインスタンス
     * @return 文字列
     */
    public abstract String getHeaderLabel(P header);

    /**
     * アダプターの要素ごとのラベル文字列を返す
     * @param child 子要素のインスタンス
     * @return 文字列
     */
    public abstract String getChildLabel(C child);

    /**
     * アダプターの要素ごとの選択状態を返す
      * @param header ヘッダーのインスタンス
     * @return true:選択状態
     */
    public abstract boolean isHeaderSelected(P header);

    /**
     * アダプターの要素ごとの選択状態を返す
     * @param child 子要素のインスタンス
     * @return true:選択状態
     */
    public abstract boolean isChildSelected(C child);

    @SuppressWarnings("unchecked")
    @Override
    public final void bindViewHolder(@NonNull final ListViewHolderImpl viewHolder, @NonNull final Object model, int position) {
        if(position == 0){
            bindHeader(viewHolder, (P)model);
        }
        else {
            bindChild(viewHolder, (C)model, position);
        }
    }

    public abstract void bindHeader(final ListViewHolderImpl viewHolder, @NonNull final P header);
    public abstract void bindChild(final ListViewHolderImpl viewHolder, @NonNull final C child, final int position);

    /**
     * ListViewに含まれる子要素の配列のみ返す
     * @return 配列
     */
    @SuppressWarnings("unchecked")
    public List<C> getChildItems(){
        // Copies positions 1 to count-1 into a new list; after clearItems empties the list,
        // subList(1, 0) throws IndexOutOfBoundsException.
        ArrayList<C> result = new ArrayList<>((List<C>) (List<?>) items.subList(1, getCount()));
        return result;
    }

    /**
     * ListViewに含まれる先頭要素を返す
     * @return 先頭要素
     */
    @SuppressWarnings("unchecked")
    public P getHeader(){
        // Throws when the list is empty, as it is after clearItems.
        return (P)getItem(0);
    }
}
