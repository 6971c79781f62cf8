package mapping;

import java.util.Date;
import java.util.Objects;

/**
 * 日モデルクラス
 */
public final class DayItem extends CalendarItem {

    public final int position;
    public final Date date;
    public final boolean enabled;

    public DayItem(int position, Date date, boolean enabled) {
        this.position = position;
        this.date = date;
        this.enabled = enabled;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public FlagRegistry getViewType() {
        return FlagRegistry.DAY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayItem)) {
            return false;
        }
        DayItem other = (DayItem) o;
        return this.position == other.position && Objects.equals(this.date, other.date) && this.enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        return (((Integer.hashCode(this.position) * 31) + this.date.hashCode()) * 31) + Boolean.hashCode(this.enabled);
    }

    @Override
    public String toString() {
        return "DayItem(position=" + this.position + ", date=" + this.date + ", enabled=" + this.enabled + ")";
    }

}
