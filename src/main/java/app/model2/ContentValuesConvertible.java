/*
 * Lets a model turn itself into ContentValues for database inserts.
 */
package app.model2;

import android.content.ContentValues;

public interface ContentValuesConvertible {
    ContentValues toContentValues();
}
