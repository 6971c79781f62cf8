/*
 * Shows the section title at the top of the help list, reusing the common header layout and
 * filling its text from the row's LabelComponent. The holder keeps the text view it finds at
 * creation, so each bind only sets text.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.menu.help.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;
import jp.co.solnevan.rikunabinext.presentation.view.recycler.AdapterItem;

/**
 * ヘルプ画面内の View Holder
 */
public class HelpViewHolders$HeaderViewHolder extends CommonRecyclerViewHolder<HelpItems.Item> {

    @Override
    public int getLayoutId() {
        return R.layout.include_common_header;
    }

    @NonNull
    @Override
    public Impl createViewHolder(@NonNull View view) {
        return new HeaderViewHolderImpl(view);
    }

    public class HeaderViewHolderImpl extends Impl {

        @NonNull
        public TextView textView;

        public HeaderViewHolderImpl(@NonNull View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.common_header_text);
        }

        @Override
        public void bindItem(int i, @NonNull AdapterItem adapterItem) {
            HelpItems.Item item = (HelpItems.Item) adapterItem;

            // Assumes HEADER rows carry a LabelComponent; the label's string resource is resolved
            // through the view's context.
            textView.setText(((HelpComponents.LabelComponent) item.content).getLabel(textView.getContext()));
        }
    }
}
