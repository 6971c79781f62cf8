/*
 * Holds an insertion-ordered map of groups and has no behaviour of its own.
 */
package app.analytics2;

import java.util.LinkedHashMap;

public final class GroupStore {

    public LinkedHashMap groups;
}
