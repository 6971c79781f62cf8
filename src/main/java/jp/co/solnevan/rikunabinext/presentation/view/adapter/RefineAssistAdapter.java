/*
 * Adapts refine items to list rows in one of two modes chosen by isSectionMode. Section mode shows
 * a checkable row that toggles the item on tap. The other mode shows a row with a clear button and
 * opens the next level on tap. Layout, holder type, reuse check and binding all read the same
 * flag, so a recycled view from the other mode is inflated anew. Taps are handled by separate
 * listener classes that read callback and redraw this adapter.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;

/**
* 職種の絞込み画面のアダプター
*/
public abstract class RefineAssistAdapter extends CommonRefineListViewAdapter {
    /**
     * Change it only before rows are drawn, or follow the change with a redraw, since the layout
     * and holder choice depend on it.
     */
    public boolean isSectionMode = false;

    public List<? extends RefineInterface> refineItems;
    /**
     * The listeners cast this to RefineLargeJobTypeListFragment and skip the condition change when
     * it is null. It is still null while getItems runs inside the super constructor.
     */
    public Callback callback;

    public interface Callback{
    }
    
    public RefineAssistAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }


    @Override
    public int getLayoutId() {
        return isSectionMode
                ? R.layout.search_refine_list_item_section_selection
                : R.layout.search_refine_list_item_with_clear_button;
    }

    @Override
    public boolean canReuse(ListViewHolderImpl viewHolder) {
        // Rejecting a holder from the other mode makes getView inflate the layout for the current
        // mode.
        return isSectionMode
                ? viewHolder instanceof AssistViewHolder
                : viewHolder instanceof RefineViewHolder;
    }

    @Override
    public ListViewHolderImpl createViewHolder(View parentView) {
        return isSectionMode
                ? new AssistViewHolder(parentView)
                : new RefineViewHolder(parentView);
    }

    @Override
    public void bindViewHolder(@NonNull ListViewHolderImpl viewHolderObject, @NonNull Object model, int position) {
        RefineInterface item = (RefineInterface)model;
        if(isSectionMode){
            // A holder of the other type leaves the row unbound.
            if(viewHolderObject instanceof AssistViewHolder){
                AssistViewHolder viewHolder = (AssistViewHolder)viewHolderObject;
                // Section rows here drop the child indent and the top line.
                viewHolder.spaceLeft.setVisibility(View.GONE);
                viewHolder.topLine.setVisibility(View.GONE);

                boolean isSelected = isSelected(item);

                viewHolder.label.setText(getLabel(item));
                viewHolder.label.setSelected(isSelected);
                viewHolder.checkImage.setSelected(isSelected);

                // The listener carries the selection state computed here, so a tap adds the item
                // when it is unselected and removes it when it is selected.
                viewHolder.layout.setOnClickListener(new AssistItemClickListener(this, isSelected, item));
            }
        }
        else if(viewHolderObject instanceof RefineViewHolder){
            RefineViewHolder viewHolder = (RefineViewHolder)viewHolderObject;
            boolean isSelected = isSelected(item);

            viewHolder.label.setText(getLabel(item));
            viewHolder.label.setSelected(isSelected);

            final ImageView clearButton = viewHolder.clearButton;
            // INVISIBLE keeps the button's space in the row when the item is not selected.
            clearButton.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            clearButton.setOnClickListener(new RefineClearClickListener(this, item));

            // Tapping the row body opens the next level, while the clear button only removes the
            // item.
            viewHolder.layout.setOnClickListener(new RefineItemClickListener(this, item));
        }

    }

    public static class RefineViewHolder implements ListViewHolderImpl {
        public View layout;

        public TextView label;
        public ImageView clearButton;

        public RefineViewHolder(View parentView){
            layout = parentView.findViewById(R.id.refine_list_item_layout);
            label = (TextView)parentView.findViewById(R.id.refine_list_item_label);
            clearButton = (ImageView)parentView.findViewById(R.id.refine_list_item_image_clear);
        }
    }

    public static class AssistViewHolder implements ListViewHolderImpl {
        public View layout;
        public TextView label;
        public ImageView checkImage;

        public View topLine, spaceLeft;

        public AssistViewHolder(View parentView){
            topLine = parentView.findViewById(R.id.refine_list_item_line_child_top);
            spaceLeft = parentView.findViewById(R.id.refine_list_item_space_child_left);

            label = (TextView)parentView.findViewById(R.id.refine_list_item_label);
            layout = parentView.findViewById(R.id.refine_list_item_layout);
            checkImage = (ImageView)parentView.findViewById(R.id.refine_list_item_image_check);
        }
    }

}
