/*
 * Holds a named master hash value and maps it to and from a database row.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

public class MasterHashDto {
    /** ID */
    public int id;
    /** マスタハッシュ名 */
    @Nullable
    public String hashName;
    /** マスタハッシュ値 */
    @Nullable
    public String hashValue;

    public MasterHashDto() {
    }

    /**
     * id is not written; a null name or value is stored as SQL NULL.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("hash_name", hashName);
        values.put("hash_value", hashValue);
        return values;
    }

    /**
     * Columns are read by position: id, then hash name, then hash value.
     */
    public MasterHashDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        this.id = cursor.getInt(index++);
        this.hashName = cursor.getString(index++);
        this.hashValue = cursor.getString(index++);
        return this;
    }
}
