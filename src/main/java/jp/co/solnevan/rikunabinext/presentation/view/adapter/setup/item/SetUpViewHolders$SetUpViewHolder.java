/*
 * Holder for set-up rows drawn with the setup_item layout. createViewHolder wraps each view in a
 * CassetteImpl. bindItem casts the row down to its SetUpDataInterface, shows that data's set-up
 * name, and routes a tap on the whole row to the outer clickListener. Because the listener is read
 * when the click happens, it must be set through setClickListener before the user taps a row.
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
 * SetUp.
 */
public class SetUpViewHolders$SetUpViewHolder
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
        // The layout resource is the sole difference from the grid and left-aligned holders; their
        // bind steps match.
        return R.layout.setup_item;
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
        // The inner class gives the click handler access to this holder's clickListener.
        return new CassetteImpl(view);
    }

    /**
     * SetSetUpItemClickListener.
     *
     * @param clickListener クリック時のリスナ
     */
    @Override
    public void setClickListener(final OnSetUpItemClickListener clickListener) {
        // Overwrites any earlier listener; bound rows pick up the change on their next click.
        this.clickListener = clickListener;
    }

    /**
     * Impl Class.
     */
    public class CassetteImpl extends CommonRecyclerViewHolder<SetUpItem>.Impl {

        /**
         * Set once when the Impl is built and kept for all later binds.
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
            // The setup_item layout must define setup_wish_text for bindItem to work.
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
            // The casts assume a data row; passing a no-selection row here raises
            // ClassCastException.
            final SetUpItem setUpItem = (SetUpItem) item;
            final SetUpDataInterface data = ((SetUpItemComponents.SetUpItemComponent) setUpItem.content).data;
            // The name is taken from the data with the view's context, then run through
            // fromHtmlCompat before display.
            this.titleText.setText(SPUtil.PushPermission.fromHtmlCompat(data.getSetUpName(this.titleText.getContext())));

            // The handler is rebuilt each bind so a reused view never reports a stale item.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Hands the listener the clicked view together with the captured SetUpItem.
                    SetUpViewHolders$SetUpViewHolder.this.clickListener.onItemClick(v, setUpItem);
                }
            });
        }
    }
}
