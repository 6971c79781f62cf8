package x9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * Sequence helpers under the short name their callers use.
 */
public final class l_2 {

    private l_2() {
    }

    /** A list of the sequence's elements, in order. */
    public static List g0(Sequence sequence) {
        List list = new ArrayList();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }
}
