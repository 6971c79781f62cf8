/*
 * Maps each row type of the setup choices to a new view holder and gives every holder the click
 * listener; NO_SELECT falls to default.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;

/**
 * セットアップの選択肢の行の種別。
 */
public enum SetUpItemType {
    ITEM,
    ITEM_GRAVITY_LEFT,
    GRID_ITEM,
    NO_SELECT;

    /**
     * この種別の ViewHolder を作り、クリック時のリスナを渡す。
     */
    @NonNull
    public CommonRecyclerViewHolder<SetUpItem> createViewHolder(OnSetUpItemClickListener clickListener) {
        CommonRecyclerViewHolder<SetUpItem> holder;
        switch (this) {
            case ITEM:
                holder = new SetUpViewHolders$SetUpViewHolder();
                break;
            case ITEM_GRAVITY_LEFT:
                holder = new SetUpViewHolders$SetUpGravityLeftViewHolder();
                break;
            case GRID_ITEM:
                holder = new SetUpViewHolders$SetUpGridViewHolder();
                break;
            default:
                holder = new SetUpViewHolders$NoSelectViewHolder();
                break;
        }
        ((SetUpViewHolders$ItemClickableInterface) holder).setClickListener(clickListener);
        return holder;
    }
}
