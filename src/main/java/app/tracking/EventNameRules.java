/*
 * Naming rules that EventTracker.track warns against. One is a pattern that finds any character
 * outside lowercase letters, digits and underscore. The other is a list of field names that draw a
 * warning.
 */
package app.tracking;

import java.util.List;
import java.util.regex.Pattern;

import app.eventstore.KarteUtilsKt;

public abstract class EventNameRules {
    public static final Pattern FORBIDDEN_NAME_PATTERN = Pattern.compile("[^a-z0-9_]");
    public static final List RESERVED_WORDS = KarteUtilsKt.asListOrEmpty(new String[]{"_source", "_system", "any", "avg", "cache", "count", "count_sets", "date", "f_t", "first", "keys", "l_t", "last", "lrus", "max", "min", "o", "prev", "sets", "size", "span", "sum", "type", "v"});
}
