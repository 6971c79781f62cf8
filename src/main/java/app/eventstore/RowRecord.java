package app.eventstore;

import java.util.LinkedHashMap;

/**
 * Base for a stored row: rowId starts at -1 until a row id is assigned, and attributes keep
 * insertion order.
 */
abstract public class RowRecord {
    public long rowId;
    final public LinkedHashMap<String, Object> attributes;

    public RowRecord() {
        rowId = -1L;
        attributes = new LinkedHashMap<String, Object>();
    }
}
