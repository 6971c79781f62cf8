/*
 * Holds one small area master row, tied to its parents by largeAreaCode and middleAreaCode and
 * carrying a cityCode. It converts the row between a tab-separated line, a positional cursor row
 * and ContentValues. The order largeAreaCode, middleAreaCode, cityCode, code, name, seq holds
 * across all three, and toString prints every field.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SmallAreaDto implements BatchLoadable, Serializable, CursorInitializer {
    private static final long serialVersionUID = 1L;

    public String largeAreaCode;
    public String middleAreaCode;
    public String cityCode;
    public String code;
    public String name;
    public Integer seq;

    // Reads columns 0 to 5 by position; the query must return them in the order above, or values
    // land in the wrong fields.
    @Override
    public SmallAreaDto initializeWithCursor(final Cursor cursor) {
        this.largeAreaCode = cursor.getString(0);
        this.middleAreaCode = cursor.getString(1);
        this.cityCode = cursor.getString(2);
        this.code = cursor.getString(3);
        this.name = cursor.getString(4);
        this.seq = cursor.getInt(5);
        return this;
    }

    @Override
    public SmallAreaDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // Exactly six fields are required; five or seven leave the object unchanged and still
        // return it. The sixth field must parse as an int, or NumberFormatException is thrown
        // after five fields have been set.
        if (6 == params.length) {
            this.largeAreaCode = params[0];
            this.middleAreaCode = params[1];
            this.cityCode = params[2];
            this.code = params[3];
            this.name = params[4];
            this.seq = Integer.valueOf(params[5]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        // The keys are the snake_case table columns; for example, cityCode is written as
        // city_code.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("large_area_code", this.largeAreaCode);
        contentValues.put("middle_area_code", this.middleAreaCode);
        contentValues.put("city_code", this.cityCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("seq", this.seq);
        return contentValues;
    }

    @NonNull
    @Override
    public String toString() {
        return "SmallAreaDto{" +
                "largeAreaCode='" + largeAreaCode + '\'' +
                ", middleAreaCode='" + middleAreaCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
