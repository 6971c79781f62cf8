/*
 * Supplies the closing row of the help list: it inflates the shared menu footer layout and binds
 * nothing, since the footer's VoidComponent carries no data.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

public class HelpViewHolders$FooterViewHolder extends CommonRecyclerViewHolder<HelpItems.Item> {

    @Override
    public int getLayoutId() {
        return R.layout.menu_item_footer;
    }

    @NonNull
    @Override
    public Impl createViewHolder(@NonNull View view) {
        return new FooterViewHolderImpl(view);
    }

    public class FooterViewHolderImpl extends Impl {
        public FooterViewHolderImpl(@NonNull View view) {
            super(view);
        }

        /**
         * All of the footer's content lives in its layout, so binding has no per-row work.
         */
        @Override
        public void bindItem(int i, @NonNull AdapterItem adapterItem) {

        }
    }
}
