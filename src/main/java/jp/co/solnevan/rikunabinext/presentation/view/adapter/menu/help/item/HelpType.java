/*
 * Maps each row type of the help list to a new view holder: ITEM rows get ContentsViewHolder and
 * FOOTER falls to default.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.OnHelpItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;

/**
 * ヘルプリストの行の種別。
 */
public enum HelpType {
    HEADER,
    ITEM,
    FOOTER;

    /**
     * この種別の ViewHolder を作る。タップできる行にはリスナを渡す。
     */
    @NonNull
    public CommonRecyclerViewHolder<HelpItems.Item> newViewHolder(OnHelpItemClickListener listener) {
        CommonRecyclerViewHolder<HelpItems.Item> holder;
        switch (this) {
            case HEADER:
                holder = new HelpViewHolders$HeaderViewHolder();
                break;
            case ITEM:
                holder = new HelpViewHolders$ContentsViewHolder();
                break;
            default:
                holder = new HelpViewHolders$FooterViewHolder();
                break;
        }
        // Only holders implementing HelpViewHolders$ItemClickableInterface take the listener; the
        // others never receive it, so for them it may be null.
        if (holder instanceof HelpViewHolders$ItemClickableInterface) {
            ((HelpViewHolders$ItemClickableInterface) holder).setOnItemClickListener(listener);
        }
        return holder;
    }
}
