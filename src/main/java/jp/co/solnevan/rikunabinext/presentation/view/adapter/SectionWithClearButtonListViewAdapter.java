/*
 * Renders a sectioned refine list in which header rows carry a check image and child rows carry a
 * clear image shown only for selected children. The superclass binds each row through bindHeader
 * or bindChild, using the ViewHolder from createViewHolder. Clicks report intent through the
 * Callback, which adds clearChild to the section operations, and then call notifyDataSetChanged.
 * Rows are then rebound from what the subclass reports through isHeaderSelected, isChildSelected
 * and isChildSelected2. A header counts as selected either on its own or when all of its children
 * pass isChildSelected2.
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
 * セクション単位で選択/クリアが出来る
 */
public abstract class SectionWithClearButtonListViewAdapter<P, C> extends CommonRefineSectionListViewAdapter<P, C> {

    /**
     * May be null; clicks then only rebind the list.
     */
    public Callback<P, C> callback;



    public SectionWithClearButtonListViewAdapter(Context context, Callback<P, C> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public ListViewAdapter.ListViewHolderImpl createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_refine_list_item_section_with_clear_button;
    }

    @Override
    public void bindChild(ListViewAdapter.ListViewHolderImpl holderImpl, final C item, final int pos) {

        final ViewHolder holder = (ViewHolder) holderImpl;
        // A child shows as selected when it or its section header is selected.
        boolean isItemSelected = isChildSelected(item) || isHeaderSelected(getHeader());
        final boolean selected = isItemSelected;

        holder.spaceLeft.setVisibility(View.VISIBLE);
        holder.spaceChildLeft.setVisibility(View.VISIBLE);

        // pos 1 gets the full top line and later positions get the indented child line.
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
        // Child rows never show the check image; their state is shown only by the label and the
        // clear image.
        holder.checkImage.setVisibility(View.GONE);

        if (selected) {
            holder.clearImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the clear image's space, so labels line up whether
            // or not a child is selected.
            holder.clearImage.setVisibility(View.INVISIBLE);
        }

        final C child = item;

        // One listener serves the row body in every case and the action area for unselected
        // children.
        View.OnClickListener clearListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) {
                    // When the whole section is selected, all of its children are passed to
                    // deselectChildren before clearChild is called for the clicked one.
                    if (isHeaderSelected(getHeader())) {
                        callback.deselectChildren(getChildItems());
                    }
                    callback.clearChild(child);
                }

                notifyDataSetChanged();
            }
        };

        holder.layout.setOnClickListener(clearListener);

        // For a selected child the action area takes its own path. Under a selected header, the
        // header and the siblings other than the clicked child are deselected before
        // selectChildren is called with that child alone. Otherwise only selectChildren with the
        // child is called.
        if (selected) {
            holder.actionLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (callback != null) {
                        P header = getHeader();
                        if (isHeaderSelected(header)) {
                            callback.deselectParent(header);
                            List<C> children = getChildItems();
                            children.remove(child);
                            callback.deselectChildren(children);
                            callback.selectChildren(Collections.singletonList(child));
                        } else {
                            callback.selectChildren(Collections.singletonList(child));
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.actionLayout.setOnClickListener(clearListener);
        }
    }

    @Override
    public void bindHeader(ListViewAdapter.ListViewHolderImpl holderImpl, final P header) {

        final ViewHolder holder = (ViewHolder) holderImpl;

        // Logical AND over isChildSelected2 for every child. Three children with the second
        // unselected give false; a section with no children gives true, so its header shows as
        // selected.
        boolean isAllChildSelected = true;
        for (C child : getChildItems()) {
            isAllChildSelected = isAllChildSelected && isChildSelected2(child);
        }

        final boolean selected = isHeaderSelected(header) || isAllChildSelected;

        holder.spaceLeft.setVisibility(View.VISIBLE);
        holder.spaceChildLeft.setVisibility(View.GONE);

        holder.lineTop.setVisibility(View.VISIBLE);
        holder.lineChildTop.setVisibility(View.GONE);

        holder.label.setText(getHeaderLabel(header));
        if (selected) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }

        holder.checkImage.setVisibility(View.VISIBLE);
        if (selected) {
            holder.checkImage.setSelected(true);
        } else {
            holder.checkImage.setSelected(false);
        }

        // Header rows hide the clear image entirely and show only the check image.
        holder.clearImage.setVisibility(View.GONE);

        // The row body and the action area both toggle the whole section from the selected value
        // above. That value includes the all-children case, so a header selected only through its
        // children gets deselectParent.
        View.OnClickListener listener = new View.OnClickListener() {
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
        };
        holder.layout.setOnClickListener(listener);
        holder.actionLayout.setOnClickListener(listener);
    }


    public interface Callback<P, C> {
        public void selectParent(P parent);

        public void selectChildren(List<C> children);

        public void deselectParent(P parent);

        public void deselectChildren(List<C> children);

        public void clearChild(C child);
    }

    /**
     * Holds both images because one layout serves header and child rows, and each bind hides the
     * image it does not use.
     */
    public static class ViewHolder implements ListViewAdapter.ListViewHolderImpl {

        public View layout;
        public ImageView checkImage;
        public ImageView clearImage;
        public TextView label;
        public View actionLayout;
        public View spaceLeft;
        public View spaceChildLeft;
        public View lineTop;
        public View lineChildTop;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.refine_list_item_layout);
            lineTop = view.findViewById(R.id.refine_list_item_line_top);
            lineChildTop = view.findViewById(R.id.refine_list_item_line_child_top);
            spaceLeft = view.findViewById(R.id.refine_list_item_space_left);
            spaceChildLeft = view.findViewById(R.id.refine_list_item_space_child_left);
            label = (TextView) view.findViewById(R.id.refine_list_item_label);
            actionLayout = view.findViewById(R.id.refine_list_item_action_layout);
            checkImage = (ImageView) view.findViewById(R.id.refine_list_item_image_check);
            clearImage = (ImageView) view.findViewById(R.id.refine_list_item_image_clear);
        }
    }

    /**
     * Per-child test used only for the header's all-children check, separate from isChildSelected,
     * which drives the child rows.
     */
    public abstract boolean isChildSelected2(C item);
}
