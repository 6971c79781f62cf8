package app.util.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects sequences.
 */
public final class SequenceUtils {

    private SequenceUtils() {
    }

    /** The values of the sequence, in order, as a new list. */
    public static List toList(kotlin.sequences.Sequence sequence) {
        List list = new ArrayList();
        for (Iterator<?> it = sequence.iterator(); it.hasNext(); ) {
            list.add(it.next());
        }
        return list;
    }
}
