/*
 * Describes help content rows by supplying the row layout and building a ContentsViewHolder tied
 * to this delegate; its holders read the delegate's listener when a row is tapped.
 */
package app.help;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.R;

import adapter.ItemDelegate;
import click.ItemClickHandler;
import holder.BaseViewHolder;
import listener.OnItemClickListener;

public final class ContentsDelegate extends ItemDelegate {
    @NonNull
    public final ItemClickHandler host;

    /**
     * Stays null until assigned; while null, a tapped row reports the missing listener instead of
     * opening a link.
     */
    @Nullable
    public OnItemClickListener listener;

    public ContentsDelegate(@NonNull ItemClickHandler host) {
        this.host = host;
    }

    @Override
    public int getLayoutId() {
        return R.layout.help_item_contents;
    }

    @NonNull
    @Override
    public BaseViewHolder createBinding(@NonNull View view) {
        return new ContentsViewHolder(this, view);
    }
}
