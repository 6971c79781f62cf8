/*
 * Binds a flat refine list in which each row shows a label and a check image, both marked selected
 * when isSelected reports the item as selected. A row click toggles the item through the Callback,
 * choosing deselect or select from the state captured at bind time. It then calls
 * notifyDataSetChanged so that every row is rebound from the updated state held by the subclass.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;

/**
 *
 * 選択/絞り込み検索の為のリストアダプタ
 *
 * @param <I> リストの項目のクラス
 */
public abstract class SelectionListViewAdapter<I> extends CommonRefineListViewAdapter<I> {

    /**
     * May be null; clicks then only rebind the list.
     */
    public Callback<I> callback;

    public SelectionListViewAdapter(Context context, Callback<I> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refine_list_item_selection;
    }

    @Override
    public ListViewAdapter.ListViewHolderImpl createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull ListViewAdapter.ListViewHolderImpl holderImpl, @NonNull final I item, final int pos) {

        final ViewHolder holder = (ViewHolder) holderImpl;
        // Captured once per bind and read by the click listener, so it stays accurate only because
        // each click ends with a full rebind.
        final boolean selected = isSelected(item);

        holder.label.setText(getLabel(item));
        if (selected) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        if (selected) {
            holder.checkImage.setSelected(true);
        } else {
            holder.checkImage.setSelected(false);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    if (selected) {
                        callback.deselect(item);
                    } else {
                        callback.select(item);
                    }
                }
                // Runs whether or not a callback is set.
                notifyDataSetChanged();
            }
        });
    }


    public interface Callback<I> {
        public void select(I item);

        public void deselect(I item);
    }

    /**
     * Caches the three row views so that each bind reuses them.
     */
    public static class ViewHolder implements ListViewAdapter.ListViewHolderImpl {
        public View layout;
        public ImageView checkImage;
        public TextView label;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.refine_list_item_layout);
            label = (TextView) view.findViewById(R.id.refine_list_item_label);
            checkImage = (ImageView) view.findViewById(R.id.refine_list_item_image_check);
        }
    }
}
