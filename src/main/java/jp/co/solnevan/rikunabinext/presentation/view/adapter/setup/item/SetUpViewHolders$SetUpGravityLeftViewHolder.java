/*
 * Holder for one kind of set-up row, using the setup_item_gravity_left layout. createViewHolder
 * makes a CassetteImpl for each inflated view. bindItem shows the item's set-up name and makes a
 * tap anywhere on the row report the bound item to the listener. That listener is kept on the
 * outer holder and is read only when a click happens. setClickListener must therefore run before
 * the first tap, because onClick calls it without checking.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.setup.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;
import jp.co.solnevan.rikunabinext.util.SPUtil;

/**
 * GravityLeft setUp.
 */
public class SetUpViewHolders$SetUpGravityLeftViewHolder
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
        // This layout id is the only difference from the grid and plain set-up holders; their bind
        // code is the same.
        return R.layout.setup_item_gravity_left;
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
        // CassetteImpl is an inner class, which lets its click handler reach this holder's
        // clickListener.
        return new CassetteImpl(view);
    }

    /**
     * SetSetUpItemClickListener.
     *
     * @param clickListener クリック時のリスナ
     */
    @Override
    public void setClickListener(final OnSetUpItemClickListener clickListener) {
        // A later call replaces the listener, and rows that are already bound use the new one
        // because they read the field at click time.
        this.clickListener = clickListener;
    }

    /**
     * Impl Class.
     */
    public class CassetteImpl extends CommonRecyclerViewHolder<SetUpItem>.Impl {

        /**
         * Looked up once per Impl and reused on every rebind.
         */
        @NonNull
        public final TextView titleText;

        /**
         * コンストラクタ.
         *
         * @param itemView Itemのレイアウト
         */
        public CassetteImpl(@NonNull final View itemView) {
            super(itemView);
            // The layout must contain setup_wish_text, or this field is null and bindItem fails.
            this.titleText = itemView.findViewById(R.id.setup_wish_text);
        }

        /**
         * アイテムをバインド.
         *
         * @param index index
         * @param item  wrapper SetUpDataInterface
         */
        @Override
        public void bindItem(final int index, @NonNull final AdapterItem item) {
            // Only rows whose content is a SetUpItemComponent may reach this holder; a
            // no-selection component would throw ClassCastException on the next line.
            final SetUpItem setUpItem = (SetUpItem) item;
            final SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) setUpItem.content).data;
            // The name is resolved with the view's own context and passed through fromHtmlCompat
            // before it is set.
            this.titleText.setText(SPUtil.PushPermission.fromHtmlCompat(data.getSetUpName(this.titleText.getContext())));

            // The listener is replaced on every bind, so a recycled view reports the item it now
            // shows, not an earlier one.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Passes the clicked view and the SetUpItem captured at bind time.
                    SetUpViewHolders$SetUpGravityLeftViewHolder.this.clickListener.onItemClick(v, setUpItem);
                }
            });
        }
    }
}
