package app.eventstore;

import java.util.Map;

/**
 * Builds a stored row from its column values, as read back from the database.
 */
public interface ParamFactory {
    RowRecord toEventParams(Map map);
}
