/*
 * Binds a flat refine list in which each row shows a label and a clear image that is visible only
 * for selected items. Tapping the row always reports select for the item, and tapping the clear
 * image reports clear. Selection and removal are therefore separate callbacks rather than one
 * toggle. Either tap then calls notifyDataSetChanged so that rows are rebound from the subclass's
 * isSelected.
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
 * クリア/選択/絞り込み検索の為のリストアダプタ
 *
 * @param <I> リストの項目のクラス
 */
public abstract class WithClearButtonListViewAdapter<I> extends CommonRefineListViewAdapter<I> {

    /**
     * May be null; taps then only rebind the list.
     */
    public Callback<I> callback;

    public WithClearButtonListViewAdapter(Context context, Callback<I> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refine_list_item_with_clear_button;
    }

    @Override
    public ListViewAdapter.ListViewHolderImpl createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull ListViewAdapter.ListViewHolderImpl holderImpl, @NonNull final I item, final int pos) {

        final ViewHolder holder = (ViewHolder) holderImpl;
        final boolean selected = isSelected(item);

        holder.label.setText(getLabel(item));
        if (selected) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        if (selected) {
            holder.clearImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space, so labels stay aligned between selected and
            // unselected rows.
            holder.clearImage.setVisibility(View.INVISIBLE);
        }

        // Attached on every bind, including rows whose clear image is hidden.
        holder.clearImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    callback.clear(item);

                }
                notifyDataSetChanged();
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    // Always select, never deselect: tapping a selected row again reports select
                    // once more.
                    callback.select(item);
                }
                notifyDataSetChanged();
            }
        });
    }

    public interface Callback<I> {
        public void select(I item);

        void clear(I item);
    }

    /**
     * Caches the row views so that each bind reuses them.
     */
    public static class ViewHolder implements ListViewAdapter.ListViewHolderImpl {

        public View layout;
        public ImageView clearImage;
        public TextView label;

        public ViewHolder(@NonNull View view) {
            layout = view.findViewById(R.id.refine_list_item_layout);
            label = (TextView) view.findViewById(R.id.refine_list_item_label);
            clearImage = (ImageView) view.findViewById(R.id.refine_list_item_image_clear);
        }
    }
}
