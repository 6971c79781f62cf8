package mapping;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CalendarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CalendarAdapter adapter;

    public CalendarSpanSizeLookup(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return ((CalendarItem) this.adapter.items.get(position)).getSpanSize();
    }

}
