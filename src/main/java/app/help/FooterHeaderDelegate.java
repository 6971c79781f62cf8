/*
 * Serves both footer and header rows from one delegate: type 0 picks the footer layout and
 * FooterViewHolder, and any other value picks the common header layout and HeaderViewHolder.
 */
package app.help;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.solnevan.rikunabinext.R;

import adapter.ItemDelegate;
import holder.BaseViewHolder;

public final class FooterHeaderDelegate extends ItemDelegate {

    public final int type;

    public FooterHeaderDelegate(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        switch (type) {
            case 0:
                return R.layout.menu_item_footer;
            default:
                return R.layout.include_common_header;
        }
    }

    @NonNull
    @Override
    public BaseViewHolder createBinding(@NonNull View view) {
        // Kept in step with getLayoutId: for example, type 1 gives the header layout, where
        // HeaderViewHolder finds its text view.
        switch (type) {
            case 0:
                return new FooterViewHolder(view);
            default:
                return new HeaderViewHolder(view);
        }
    }
}
