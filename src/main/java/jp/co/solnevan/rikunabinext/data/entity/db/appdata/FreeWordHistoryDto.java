/*
 * Holds one free-word search history entry, maps it to and from a database row, and finds an
 * existing entry with the same word.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

public class FreeWordHistoryDto {

    /** ID */
    public int id;
    /** 検索日 */
    public Date date;
    /** 検索キーワード */
    public String freeWord;

    public FreeWordHistoryDto() {
    }

    /**
     * Compares only freeWord, null-safely, so two null words count as duplicates; a null history
     * is never a duplicate.
     */
    public boolean isDuplicateHistory(FreeWordHistoryDto history) {
        if (history == null) {
            return false;
        }
        return TextUtils.equals(this.freeWord, history.freeWord);
    }

    /**
     * Returns the first duplicate in list order, or null when the list is null or has none.
     */
    public FreeWordHistoryDto getDuplicateHistory(List<FreeWordHistoryDto> histories) {
        if (histories == null) {
            return null;
        }
        for (FreeWordHistoryDto history : histories) {
            if (this.isDuplicateHistory(history)) {
                return history;
            }
        }
        return null;
    }

    /**
     * date must be non-null, since its epoch milliseconds are stored; id is left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("date", date.getTime());
        values.put("freeword", freeWord);
        return values;
    }

    /**
     * Columns are read by position: id, then date, then free word.
     */
    public FreeWordHistoryDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        id = cursor.getInt(index++);
        date = new Date(cursor.getLong(index++));
        freeWord = cursor.getString(index++);
        return this;
    }
}
