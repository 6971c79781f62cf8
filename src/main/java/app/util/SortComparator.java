/*
 * Any element that is not an AppNotificationInfo fails here with a ClassCastException.
 */
package app.util;

import java.util.Comparator;

import calvizo.sds.util.NotificationUtil;

/**
 * Orders app notices by their number, lowest first.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Integer.compare returns -1, 0 or 1 without subtracting, so numbers as large as
        // Integer.MIN_VALUE cannot overflow.
        return Integer.compare(((NotificationUtil.AppNotificationInfo) a).number,
                ((NotificationUtil.AppNotificationInfo) b).number);
    }
}
