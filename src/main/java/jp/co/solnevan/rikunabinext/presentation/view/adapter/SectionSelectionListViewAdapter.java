/*
 * Renders a sectioned refine list: each section has a header row with child rows beneath it, and
 * each row shows a label and a check image. Both are marked selected when the item, or its whole
 * section, is selected. The superclass calls bindHeader or bindChild for each row, using the
 * ViewHolder that createViewHolder builds from getLayoutId's layout. Clicks never change state
 * here: they report the intended change through the Callback and then call notifyDataSetChanged.
 * Every row is then rebound from what the subclass's isHeaderSelected and isChildSelected report.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import jp.co.solnevan.rikunabinext.R;

/**
 *
 *
 * セクション単位で選択/検索絞り込みを行う（リスト系）
 *
 * @param <P> リストの親クラス
 * @param <C> リストの子クラス
 */
public abstract class SectionSelectionListViewAdapter<P, C> extends CommonRefineSectionListViewAdapter<P, C> {

    /**
     * Receives every selection change; it may be null, in which case clicks only trigger a rebind.
     */
    public Callback<P, C> callback;

    public SectionSelectionListViewAdapter(Context context, Callback<P, C> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refine_list_item_section_selection;
    }

    @Override
    public ListViewAdapter.ListViewHolderImpl createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindChild(ListViewAdapter.ListViewHolderImpl holderImpl, C item, int pos) {

        ViewHolder holder = (ViewHolder) holderImpl;
        final P header = getHeader();
        // A child counts as selected when it is selected itself or when its section header is, so
        // a selected header shows every child in it as checked.
        final boolean selected = isChildSelected(item) || isHeaderSelected(header);

        holder.spaceLeft.setVisibility(View.VISIBLE);
        holder.spaceChildLeft.setVisibility(View.VISIBLE);

        // Position 1 draws the full top line and later child positions draw the indented child
        // line; e.g. pos 1 shows lineTop while pos 3 shows lineChildTop.
        if (pos == 1) {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineChildTop.setVisibility(View.GONE);
        } else {
            holder.lineTop.setVisibility(View.GONE);
            holder.lineChildTop.setVisibility(View.VISIBLE);
        }

        holder.label.setText(getChildLabel(item));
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

        // selected and header are captured at bind time, so a click acts on the state from the
        // last bind; the notifyDataSetChanged that ends each click rebinds the rows and refreshes
        // these values.
        final C child = item;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    if (selected) {
                        // With the whole section selected, the header selection is dropped first,
                        // then the clicked child is removed from the list returned by
                        // getChildItems and the remaining siblings are passed to deselectChildren.
                        if (isHeaderSelected(header)) {
                            callback.deselectParent(header);
                            List<C> children = getChildItems();
                            children.remove(child);
                            callback.deselectChildren(children);
                        } else {
                            callback.selectChildren(Collections.singletonList(child));
                        }

                    } else {
                        List<C> children = getChildItems();
                        children.remove(child);
                        // 残りの子がすべて選択済みなら親ごと選択する
                        boolean isAllSelected = true;
                        for (C item : children) {
                            if (isAllSelected && isChildSelected(item)) {
                                isAllSelected = true;
                            } else {
                                isAllSelected = false;
                            }
                        }
                        if (isAllSelected) {
                            callback.selectParent(header);
                        } else {
                            callback.deselectChildren(Collections.singletonList(child));
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bindHeader(ListViewAdapter.ListViewHolderImpl holderImpl, final P header) {

        ViewHolder holder = (ViewHolder) holderImpl;
        // A header row is marked selected only from isHeaderSelected, never from the state of its
        // children.
        final boolean selected = isHeaderSelected(header);

        holder.spaceLeft.setVisibility(View.VISIBLE);
        // Hiding spaceChildLeft leaves the header label less indented than child labels, which
        // show both spaces.
        holder.spaceChildLeft.setVisibility(View.GONE);

        holder.lineTop.setVisibility(View.VISIBLE);
        holder.lineChildTop.setVisibility(View.GONE);

        holder.label.setText(getHeaderLabel(header));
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
                        callback.deselectParent(header);
                    } else {
                        callback.selectParent(header);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Implemented by whoever owns the selection state; the adapter only reports intended changes
     * here and reads the state back through isHeaderSelected and isChildSelected.
     */
    public interface Callback<P, C> {
        public void selectParent(P parent);

        public void selectChildren(List<C> children);

        public void deselectParent(P parent);

        public void deselectChildren(List<C> children);
    }

    /**
     * Looks up each row view once so that rebinding reuses the references.
     */
    public static class ViewHolder implements ListViewAdapter.ListViewHolderImpl {

        public View layout;
        public ImageView checkImage;
        public TextView label;
        public View spaceLeft;
        public View spaceChildLeft;
        public View lineTop;
        public View lineChildTop;

        public ViewHolder(View view) {
            lineTop = view.findViewById(R.id.refine_list_item_line_top);
            lineChildTop = view.findViewById(R.id.refine_list_item_line_child_top);
            spaceLeft = view.findViewById(R.id.refine_list_item_space_left);
            spaceChildLeft = view.findViewById(R.id.refine_list_item_space_child_left);
            label = (TextView) view.findViewById(R.id.refine_list_item_label);
            layout = view.findViewById(R.id.refine_list_item_layout);
            checkImage = (ImageView) view.findViewById(R.id.refine_list_item_image_check);
        }
    }
}
