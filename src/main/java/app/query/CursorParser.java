/*
 * Turns a query Cursor into a single result object, as used by QueryParams.
 */
package app.query;

import android.database.Cursor;

public interface CursorParser {
    Object parse(Cursor cursor);
}
