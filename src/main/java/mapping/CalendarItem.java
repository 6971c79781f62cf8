package mapping;

public abstract class CalendarItem {

    public abstract int getPosition();

    public abstract int getSpanSize();

    public abstract FlagRegistry getViewType();
}
