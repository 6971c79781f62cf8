package mapping;

/**
 * 空白日のモデルクラス
 */
public final class BlankDayItem extends CalendarItem {

    public final int position;

    public final int spanSize;

    public BlankDayItem(int position, int spanSize) {
        this.position = position;
        this.spanSize = spanSize;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public FlagRegistry getViewType() {
        return FlagRegistry.BLANK_DAY;
    }

    @Override
    public boolean equals(Object o1) {
        if (this == o1) {
            return true;
        }
        if (!(o1 instanceof BlankDayItem)) {
            return false;
        }
        BlankDayItem other = (BlankDayItem) o1;
        return this.position == other.position && this.spanSize == other.spanSize;
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(this.position) * 31) + Integer.hashCode(this.spanSize);
    }

    @Override
    public String toString() {
        return "BlankDayItem(position=" + this.position + ", spanSize=" + this.spanSize + ")";
    }

}
