/*
 * Holds one skill master row, the leaf level whose middleCategoryCode links it to a middle skill.
 * It converts the row between a tab-separated line, a positional cursor row and ContentValues. All
 * three conversions use the order middleCategoryCode, code, name, altSeq, seq.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class SkillDto implements BatchLoadable, Serializable, CursorInitializer {
    private static final long serialVersionUID = 1L;

    @SerializedName("middleCategoryCode")
    public String middleCategoryCode;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("altSeq")
    public Integer altSeq;

    @SerializedName("seq")
    public Integer seq;

    // Columns 0 to 4 must be selected in the order above; indexes 3 and 4 are read with getInt.
    @Override
    public SkillDto initializeWithCursor(final Cursor cursor) {
        this.middleCategoryCode = cursor.getString(0);
        this.code = cursor.getString(1);
        this.name = cursor.getString(2);
        this.altSeq = cursor.getInt(3);
        this.seq = cursor.getInt(4);
        return this;
    }

    @Override
    public SkillDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // A five-field line is applied. altSeq and seq both pass through Integer.valueOf, so a
        // line such as "M1\tS1\tname\tx\t2" throws on the fourth field after three fields have
        // been set.
        if (5 == params.length) {
            this.middleCategoryCode = params[0];
            this.code = params[1];
            this.name = params[2];
            this.altSeq = Integer.valueOf(params[3]);
            this.seq = Integer.valueOf(params[4]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("middle_category_code", this.middleCategoryCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("alt_seq", this.altSeq);
        contentValues.put("seq", this.seq);
        return contentValues;
    }
}
