/*
 * Builds the row list for a set-up RecyclerView. The constructor copies the given data into items
 * and wraps each element in a SetUpItem whose view type is the one type passed in. It can also
 * append a single no-selection row at the end. getItem and getItemCount read only setUpItems.
 * createHolder asks the row's SetUpItemType for a holder and hands it the one clickListener that
 * all rows share.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.OnSetUpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItem;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item.SetUpItemType;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter;

/**
 * Base for SetUpAdapter.
 *
 * @param <D> type of Data
 */
public class SetUpAdapter<D extends SetUpDataInterface> extends CommonRecyclerAdapter {

    /**
     * Original items.
     */
    @NonNull
    public final List<D> items = new ArrayList<>();

    /**
     * Formatted items.
     */
    @NonNull
    public final List<SetUpItem> setUpItems = new ArrayList<>();

    /**
     * A listener of ListOnClick.
     */
    @NonNull
    public final OnSetUpItemClickListener clickListener;

    /**
     * constructor.
     *
     * @param items         data
     * @param clickListener a item listener of Onclick
     * @param type          a type of View
     * @param isV7NoCond    whether to append a no-selection item at the end
     */
    public SetUpAdapter(@NonNull final List<D> items,
                        @NonNull final OnSetUpItemClickListener clickListener,
                        @NonNull final SetUpItemType type,
                        final boolean isV7NoCond) {
        // createHolder casts every view type back to SetUpItemType, so all rows must use that
        // enum.
        super(SetUpItemType.class);
        // Copies the caller's list, so adding to or removing from that list later does not change
        // this adapter; the elements themselves are shared.
        this.items.addAll(items);
        // Each element gives at most one row, in input order; for example, three elements with
        // ITEM and isV7NoCond true give four rows, and the no-selection row sits at position 3.
        for (final D item : items) {
            switch (type) {
                case ITEM:
                    this.setUpItems.add(new SetUpItem(SetUpItemType.ITEM,
                            new SetUpItemComponents.SetUpItemComponent(item)));
                    break;
                case ITEM_GRAVITY_LEFT:
                    this.setUpItems.add(new SetUpItem(SetUpItemType.ITEM_GRAVITY_LEFT,
                            new SetUpItemComponents.SetUpItemComponent(item)));
                    break;
                case GRID_ITEM:
                    this.setUpItems.add(new SetUpItem(SetUpItemType.GRID_ITEM,
                            new SetUpItemComponents.SetUpItemComponent(item)));
                    break;
                // Any other type adds no row, so setUpItems can then hold fewer entries than
                // items, or only the no-selection row.
                default:
                    break;
            }
        }
        // The row is added after the loop so that it always comes last, below every data row.
        if (isV7NoCond) {
            this.setUpItems.add(new SetUpItem(SetUpItemType.NO_SELECT, new SetUpItemComponents.NoSelectItemComponent()));
        }
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    public AdapterItem getItem(final int position) {
        // Positions index setUpItems, not items, so the appended no-selection position has no
        // matching entry in items.
        return this.setUpItems.get(position);
    }

    @Override
    public CommonRecyclerViewHolder createHolder(@NonNull final Enum type) {
        // The cast depends on the enum class given to super; the shared listener goes to the
        // type's factory so each holder reports to it.
        return ((SetUpItemType) type).createViewHolder(this.clickListener);
    }

    @Override
    public int getItemCount() {
        // The count includes the no-selection row when one was appended.
        return this.setUpItems.size();
    }
}
