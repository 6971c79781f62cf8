/*
 * Maps each row type of the feature list to a new view holder of its own class, and gives the
 * click listener only to holders that implement FeatureViewHolders$ItemClickableInterface.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.item;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.presentation.view.adapter.home.feature.OnFeatureItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;

/**
 * 特集リストの行の種別。種別ごとに ViewHolder を作る。
 */
public enum FeatureType {
    HEADER,
    SUB_TITLE,
    CASSETTE,
    PROGRESS,
    FOOTER;

    /**
     * この種別の ViewHolder を作る。タップできる行にはリスナを渡す。
     */
    @NonNull
    public CommonRecyclerViewHolder<FeatureItem> createViewHolder(OnFeatureItemClickListener clickListener) {
        CommonRecyclerViewHolder<FeatureItem> holder;
        switch (this) {
            case HEADER:
                holder = new FeatureViewHolders$HeaderViewHolder();
                break;
            case SUB_TITLE:
                holder = new FeatureViewHolders$SubTitleViewHolder();
                break;
            case CASSETTE:
                holder = new FeatureViewHolders$CassetteViewHolder();
                break;
            case PROGRESS:
                holder = new FeatureViewHolders$ProgressViewHolder();
                break;
            // FOOTER is the only constant left for default, so it gets the footer holder.
            default:
                holder = new FeatureViewHolders$FooterViewHolder();
                break;
        }
        // Holders without the interface never receive clickListener, so for them it may be null.
        if (holder instanceof FeatureViewHolders$ItemClickableInterface) {
            ((FeatureViewHolders$ItemClickableInterface) holder).setClickListener(clickListener);
        }
        return holder;
    }
}
