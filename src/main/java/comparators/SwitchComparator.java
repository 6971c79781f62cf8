package comparators;

import java.util.Comparator;

import alertitem.ItemRequest;

/**
 * A comparator picked by kind. Kind 3 orders the home alert rows (ItemRequest) by their day count,
 * fewest days first; rows with equal counts keep their order.
 */
public final class SwitchComparator implements Comparator<Object> {
    public final int kind;

    public SwitchComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int first = ((Number) ((ItemRequest) a).first).intValue();
        int second = ((Number) ((ItemRequest) b).first).intValue();
        return Integer.compare(first, second);
    }
}
