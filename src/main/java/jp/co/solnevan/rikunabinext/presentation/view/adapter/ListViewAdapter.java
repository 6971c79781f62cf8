/*
 * Base for BaseAdapter lists that keeps its rows in an items list and binds each row through a
 * holder stored as the row view's tag. Subclasses provide the layout, create the holder and bind a
 * model to it. getView calls these, reusing a recycled view when canReuse accepts its holder.
 * addItems and clearItems change the list and notify observers.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * ListViewのアダプター
 * RecyclerViewと同じくViewHolderを使うことでメモリー消費を抑制
 */
public abstract class ListViewAdapter<I> extends BaseAdapter {
    public Context context;

    /**
     * Public and mutable; callers that change it directly must call notifyDataSetChanged
     * themselves.
     */
    public List<I> items;

    public ListViewAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    public abstract int getLayoutId();
    public abstract ListViewHolderImpl createViewHolder(View parentView);
    public abstract void bindViewHolder(
            @NonNull final ListViewHolderImpl viewHolderObject,
            @NonNull final I model,
            int position);

    /**
     * セルViewが再利用可能か否か
     */
    public boolean canReuse(ListViewHolderImpl viewHolder){
        return true;
    }

    /**
     * Listビューへアイテム配列を追加する
     * @param additionItems 追加する要素のリスト
     */
    public final void addItems(List<? extends I> additionItems){
        // Null or empty input returns without notifying.
        if(additionItems == null || additionItems.isEmpty())
            return;

        items.addAll(additionItems);
        notifyDataSetChanged();
    }

    /** 要素をすべて削除する */
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public I getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The ID is just the position, so it does not follow an item when the list changes.
        return (long)index;
    }

    @Override
    public final boolean isEmpty() {
        return (items == null || items.isEmpty());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 再利用可能なViewHolderがあれば使いまわし、無ければ生成する
        ListViewHolderImpl viewHolder = null;
        View rowContentView = null;
        if(convertView != null){
            // The tag is the holder that was set when this view was inflated below.
            viewHolder = (ListViewHolderImpl)convertView.getTag();
        }

        if(convertView == null || !canReuse(viewHolder)){
            // Inflated without a parent, then the holder is attached as the tag so a later recycle
            // can find it.
            rowContentView = View.inflate(context, getLayoutId(), null);
            viewHolder = createViewHolder(rowContentView);
            rowContentView.setTag(viewHolder);
        }
        else{
            rowContentView = convertView;
        }

        // Binding runs for reused and new views alike, so bindViewHolder must set every view state
        // it relies on.
        bindViewHolder(viewHolder, items.get(position), position);

        return rowContentView;
    }

    /** ListViewの各行のViewHolder */
    public interface ListViewHolderImpl {

    }
}
