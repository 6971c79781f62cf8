package mapping;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日付選択カレンダーUIのアダプタ
 */
public final class CalendarAdapter extends RecyclerView.Adapter {

    public final List items;
    public final LinkSpan listener;

    public CalendarAdapter(ArrayList items, DatePickerListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((CalendarItem) this.items.get(position)).getViewType().viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder it = (BaseViewHolder) holder;
        ((CalendarItem) this.items.get(position)).getViewType().bind(it, (CalendarItem) this.items.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FlagRegistry.values()[viewType].createViewHolder(parent, listener);
    }
}
