package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * No-selection item of setUp.
 */
public class SetUpViewHolders$NoSelectViewHolder
        extends CommonRecyclerViewHolder<SetUpItem>
        implements SetUpViewHolders$ItemClickableInterface {

    /**
     * A listener of ListOnClick.
     */
    public OnSetUpItemClickListener clickListener;

    /**
     * The layout id of this view holder.
     */
    @Override
    public int getLayoutId() {
        return R.layout.setup_no_select_item;
    }

    /**
     * Factory method creating an Impl inner class instance.
     *
     * @param view item view
     * @return Instance
     */
    @NonNull
    @Override
    public CommonRecyclerViewHolder<SetUpItem>.Impl createViewHolder(@NonNull final View view) {
        // An inner class, so its click handler can read this holder's clickListener.
        return new CassetteImpl(view);
    }

    /**
     * SetClickListener.
     *
     * @param clickListener クリック時のリスナ
     */
    @Override
    public void setClickListener(final OnSetUpItemClickListener clickListener) {
        // Must be set before the user taps, or onNoSelectClick throws NullPointerException.
        this.clickListener = clickListener;
    }

    /**
     * Impl Class.
     */
    public class CassetteImpl extends CommonRecyclerViewHolder<SetUpItem>.Impl {

        @NonNull
        public final TextView titleText;

        /**
         * コンストラクタ.
         *
         * @param itemView Itemのレイアウト
         */
        public CassetteImpl(@NonNull final View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.wish_text);
        }

        /**
         * アイテムをバインド.
         *
         * @param index index
         * @param item  the no-selection item
         */
        @Override
        public void bindItem(final int index, @NonNull final AdapterItem item) {
            final Context context = this.titleText.getContext();

            // Fixed text from a string resource; index and item are ignored.
            this.titleText.setText(context.getText(R.string.setup_no_cond_label));
            // Only the title text is clickable, unlike the item holders, which listen on the whole
            // row. Each bind replaces the previous listener.
            this.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives the call.
                    SetUpViewHolders$NoSelectViewHolder.this.clickListener.onNoSelectClick();
                }
            });
        }
    }
}
