/*
 * Turns an object into ContentValues for a database row. The Context lets implementations such as
 * SentItemDto encrypt fields.
 */
package app.sentmail;

import android.content.ContentValues;
import android.content.Context;

public interface ContentValueConvertible {
    ContentValues toContentValues(Context context);
}
