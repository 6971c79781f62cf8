package mapping;

public final class IntervalTime {

    public int hourOfDay;

    public int minute;

    public IntervalTime() {
        this.hourOfDay = 0;
        this.minute = 0;
    }

    public IntervalTime(int interval) {
        this();
        int i = 0;
        this.hourOfDay = interval == 0 ? 0 : interval / 2;
        if (interval != 0) {
            i = (interval % 2) * 30;
        }
        this.minute = i;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntervalTime)) {
            return false;
        }
        IntervalTime other = (IntervalTime) o;
        return this.hourOfDay == other.hourOfDay && this.minute == other.minute;
    }

    public int hashCode() {
        return (Integer.hashCode(this.hourOfDay) * 31) + Integer.hashCode(this.minute);
    }

    public String toString() {
        return "IntervalTime(hourOfDay=" + this.hourOfDay + ", minute=" + this.minute + ")";
    }

}
