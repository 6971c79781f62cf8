/*
 * Holds one middle skill master row (categoryCode, middleCategoryCode, name, seq) and converts it
 * between a tab-separated line, a positional cursor row and ContentValues, using that same order
 * in each. Its fields carry no @SerializedName, so Gson matches JSON keys to the Java field names
 * directly.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class MiddleSkillDto implements BatchLoadable, Serializable, CursorInitializer {
    private static final long serialVersionUID = 1L;

    // A transient list of child skills; it starts empty and no method here fills it.
    public transient List<SkillDto> skillList = new ArrayList<>();
    public String categoryCode;
    public String middleCategoryCode;
    public String name;
    public Integer seq;

    // Column 3 is read with getInt and boxed into seq.
    @Override
    public MiddleSkillDto initializeWithCursor(final Cursor cursor) {
        this.categoryCode = cursor.getString(0);
        this.middleCategoryCode = cursor.getString(1);
        this.name = cursor.getString(2);
        this.seq = cursor.getInt(3);
        return this;
    }

    @Override
    public MiddleSkillDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // Only a four-field line is applied. A non-numeric last field throws NumberFormatException
        // after the first three fields are set.
        if (4 == params.length) {
            this.categoryCode = params[0];
            this.middleCategoryCode = params[1];
            this.name = params[2];
            this.seq = Integer.valueOf(params[3]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("category_code", this.categoryCode);
        contentValues.put("middle_category_code", this.middleCategoryCode);
        contentValues.put("name", this.name);
        contentValues.put("seq", this.seq);
        return contentValues;
    }
}
