/*
 * Adapts the list of template rows to a RecyclerView, choosing a holder for each row from its view
 * type and binding it with one ListViewHolderInterface shared by all rows. The list starts empty
 * and is replaced wholesale from outside, followed by a full refresh.
 */
package app.template;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.CallbackDispatcher;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import jp.co.solnevan.rikunabinext.fragment.message.send.template.TemplateComponent;

public final class TemplateItemAdapter extends RecyclerView.Adapter {
    public final ListViewHolderInterface viewHolderInterface;
    public ArrayList<TemplateComponent.TemplateItem> items;
    public final Function1 listener;
    public final TemplateViewRef parent;

    public TemplateItemAdapter(TemplateViewRef helper, CallbackDispatcher callbackDispatcher) {
        this.parent = helper;
        this.listener = callbackDispatcher;
        this.items = new ArrayList();
        // Created once and wrapping this adapter, so every holder calls back through the same
        // object.
        this.viewHolderInterface = new ListViewHolderInterface(this);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        return this.items.get(i).getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TemplateItemViewHolder templateItemViewHolder = (TemplateItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(templateItemViewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        templateItemViewHolder.bind((TemplateComponent.TemplateItem) obj, this.viewHolderInterface);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ApiSession.Companion.getClass();
        // The view type from getItemViewType is used directly as an index into
        // ApiSession.values(), so each item's view type must equal the ordinal of the constant
        // that builds its holder.
        return ApiSession.values()[i].createViewHolder(viewGroup);
    }
}
