/*
 * Holds one company-search history entry, maps it to and from a database row, and finds an
 * existing entry with the same keyword.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.appdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

public class CompanyHistoryDto {

    /**
     * ID
     */
    public int id;

    /**
     * 検索日
     */
    public Date searchDate;

    /**
     * 検索キーワード
     */
    public String keyword;

    /**
     * 企業検索区分
     */
    public Integer keywordSearchDiv;

    public CompanyHistoryDto() {
    }

    /**
     * Only the keyword is compared, null-safely through TextUtils.equals. Two null keywords count
     * as duplicates, and keywordSearchDiv is ignored.
     */
    public boolean isDuplicateHistory(CompanyHistoryDto history) {
        if (history == null) {
            return false;
        }
        return TextUtils.equals(this.keyword, history.keyword);
    }

    /**
     * Returns the first match in list order, or null when the list is null or holds no match.
     */
    public CompanyHistoryDto getDuplicateHistory(List<CompanyHistoryDto> histories) {
        if (histories == null) {
            return null;
        }
        for (CompanyHistoryDto history : histories) {
            if (this.isDuplicateHistory(history)) {
                return history;
            }
        }
        return null;
    }

    /**
     * searchDate must be set, because its getTime is stored as epoch milliseconds; id is not
     * written.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("search_date", searchDate.getTime());
        values.put("keyword", keyword);
        values.put("keyword_search_div", keywordSearchDiv);
        return values;
    }

    /**
     * Columns are read by position, so the query must return id, search date, keyword and search
     * division in that order.
     */
    public CompanyHistoryDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        id = cursor.getInt(index++);
        searchDate = new Date(cursor.getLong(index++));
        keyword = cursor.getString(index++);
        int keywordSearchDivValue = cursor.getInt(index++);
        // A stored 0 is read back as null, so a division value of 0 does not round-trip.
        keywordSearchDiv = (keywordSearchDivValue == 0 ? null : keywordSearchDivValue);
        return this;
    }
}
