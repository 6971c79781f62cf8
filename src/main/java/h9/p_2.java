package h9;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Collection helpers under the short name their callers use.
 */
public final class p_2 {

    private p_2() {
    }

    /** The first element; throws when the list is empty. */
    public static Object Z(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** A list holding the elements in their order (a copy, so later changes to the source are not seen). */
    public static List k0(Iterable iterable) {
        List list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }

    /** A set of the elements in their first-seen order. */
    public static Set o0(Iterable iterable) {
        Set set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return set;
    }
}
