/*
 * Holds one large skill master row with seven values and converts it between a tab-separated line,
 * a positional cursor row and ContentValues keyed by snake_case column names. The reader and the
 * writer share one field order: categoryCode, code, name, middleCategoryCode, middleCategoryName,
 * concatName, seq. skillList is a transient in-memory child list that none of these methods touch.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class LargeSkillDto implements BatchLoadable, Serializable, CursorInitializer {
    private static final long serialVersionUID = 1L;

    public final transient List<SkillDto> skillList = new ArrayList<>();

    @SerializedName("categoryCode")
    public String categoryCode;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("middleCategoryCode")
    public String middleCategoryCode;

    @SerializedName("middleCategoryName")
    public String middleCategoryName;

    @SerializedName("concatName")
    public String concatName;

    @SerializedName("seq")
    public Integer seq;

    // Column indexes 0 to 6 follow the field order above, so the SELECT must list the columns in
    // that order. seq is read with getInt and boxed.
    @Override
    public LargeSkillDto initializeWithCursor(final Cursor cursor) {
        this.categoryCode = cursor.getString(0);
        this.code = cursor.getString(1);
        this.name = cursor.getString(2);
        this.middleCategoryCode = cursor.getString(3);
        this.middleCategoryName = cursor.getString(4);
        this.concatName = cursor.getString(5);
        this.seq = cursor.getInt(6);
        return this;
    }

    @Override
    public LargeSkillDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // Only a seven-field line is applied; six or eight fields leave the object unchanged. The
        // seventh field must parse as an int, or Integer.valueOf throws after the first six fields
        // are already assigned.
        if (7 == params.length) {
            this.categoryCode = params[0];
            this.code = params[1];
            this.name = params[2];
            this.middleCategoryCode = params[3];
            this.middleCategoryName = params[4];
            this.concatName = params[5];
            this.seq = Integer.valueOf(params[6]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("category_code", this.categoryCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("middle_category_code", this.middleCategoryCode);
        contentValues.put("middle_category_name", this.middleCategoryName);
        contentValues.put("concat_name", this.concatName);
        contentValues.put("seq", this.seq);
        return contentValues;
    }
}
