package ui.list;

import app.account.ResultCallback;

import app.eventstore.KarteUtilsKt;

import app.ui.list.TypedListAdapter;

public final class ItemAdapter extends TypedListAdapter {
    public final OnItemClickListener onItemClickListener;
    public final ResultCallback items;

    public ItemAdapter(OnItemClickListener onItemClickListener) {
        super();
        KarteUtilsKt.checkParameterNotNull(onItemClickListener, "onItemClickListener");
        this.onItemClickListener = onItemClickListener;
        this.items = new ResultCallback(0);
    }

    @Override
    public final int getItemCount() {
        // getClass only forces a null check on items; the count comes from the static getItems
        // list, not from this instance.
        this.items.getClass();
        return ResultCallback.getItems().size();
    }
}
