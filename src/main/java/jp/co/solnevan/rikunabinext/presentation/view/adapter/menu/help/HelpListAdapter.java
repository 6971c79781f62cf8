/*
 * Supplies the fixed help menu rows to a RecyclerView. Positions index into the list built by
 * HelpItems, and each row's HelpType enum builds the matching view holder, handing it the click
 * listener given at construction. The items field is final and its list is unmodifiable, so the
 * row count and content never change after creation.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item.HelpItems;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item.HelpType;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter;

public class HelpListAdapter extends CommonRecyclerAdapter {

    public final HelpItems items;

    @NonNull
    public OnHelpItemClickListener listener;

    public HelpListAdapter(@NonNull OnHelpItemClickListener listener) {
        super(HelpType.class);
        this.listener = listener;
        this.items = new HelpItems();
    }

    @NonNull
    @Override
    public AdapterItem getItem(int position) {
        // Positions 0 to 12 map straight onto the thirteen-entry list; an index outside that range
        // throws from List.get.
        return items.items.get(position);
    }

    @Override
    public CommonRecyclerViewHolder createHolder(@NonNull Enum divider) {
        return ((HelpType) divider).newViewHolder(listener);
    }

    @Override
    public int getItemCount() {
        return items.items.size();
    }
}
