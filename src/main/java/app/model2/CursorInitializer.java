/*
 * Builds or fills a model from a Cursor row, returning it as Object.
 */
package app.model2;

import android.database.Cursor;

public interface CursorInitializer {
    Object initializeWithCursor(Cursor cursor);
}
