package mapping;

import app.util.CollectionUtils;

/**
 * 月モデルクラス
 */
public final class MonthItem extends CalendarItem {

    public final int position;
    public final int year;
    public final int month;

    public MonthItem(int position, int year, int month) {
        this.position = position;
        this.year = year;
        this.month = month;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getSpanSize() {
        return 7;
    }

    @Override
    public FlagRegistry getViewType() {
        return FlagRegistry.MONTH;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MonthItem)) {
            return false;
        }
        MonthItem other = (MonthItem) o;
        return this.position == other.position && this.year == other.year && this.month == other.month;
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.position) * 31) + Integer.hashCode(this.year)) * 31) + Integer.hashCode(this.month);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MonthItem(position=");
        sb.append(this.position);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", month=");
        return CollectionUtils.finish(sb, this.month, ")");
    }


}
