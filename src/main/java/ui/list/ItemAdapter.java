/*
 * List adapter that keeps a click listener, rejecting null through Intrinsics. It takes its item
 * count from the list returned by the static ResultCallback.getItems rather than from its own
 * items instance.
 */
package ui.list;

import app.account.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import app.ui.list.TypedListAdapter;

public final class ItemAdapter extends TypedListAdapter {
    public final OnItemClickListener onItemClickListener;
    public final ResultCallback items;

    public ItemAdapter(OnItemClickListener onItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
        this.items = new ResultCallback(0);
    }

    @Override
    public final int getItemCount() {
        this.items.getClass();
        return ResultCallback.getItems().size();
    }
}
