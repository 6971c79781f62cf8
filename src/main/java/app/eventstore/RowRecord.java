package app.eventstore;

import java.util.LinkedHashMap;

/**
 * Base for a stored row: rowId starts at -1 until a row id is assigned, and params keep
 * insertion order.
 */
abstract public class RowRecord {
    public long rowId;
    final public LinkedHashMap<String, Object> params;

    public RowRecord() {
        rowId = -1L;
        params = new LinkedHashMap<String, Object>();
    }
}
