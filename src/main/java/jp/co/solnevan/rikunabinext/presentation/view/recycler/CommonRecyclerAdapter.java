/*
 * Base RecyclerView adapter keyed by an enum. Each item's tag ordinal becomes its view type, and
 * onCreateViewHolder resolves that number back to the constant. It then asks the subclass for a
 * holder that supplies the layout, and binding passes the position and item to the created holder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonRecyclerViewHolder;

public abstract class CommonRecyclerAdapter<I extends AdapterItem, T extends Enum<T>>
        extends RecyclerView.Adapter {

    @NonNull
    public abstract I getItem(int position);

    @Override
    public final int getItemViewType(int position) {
        // For an enum declared as HEADER then ROW, a ROW item gives 1, and getEnumConstants()[1]
        // turns that back into ROW when the holder is created.
        return getItem(position).type.ordinal();
    }

    @Override
    @CallSuper
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonRecyclerViewHolder<I> holder =
                createHolder(enumClass.getEnumConstants()[viewType]);
        return holder.createViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(holder.getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommonRecyclerViewHolder.Impl) holder).bindItem(position, getItem(position));
    }

    public abstract CommonRecyclerViewHolder<I> createHolder(@NonNull  T type);

    @NonNull
    public final Class<T> enumClass;

    public CommonRecyclerAdapter(@NonNull Class<T> enumClass) {
        this.enumClass = enumClass;
    }
}
