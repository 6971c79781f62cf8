/*
 * Holds one large job-type master row and converts it between three forms: a tab-separated line, a
 * database cursor row and ContentValues for writing. All three use the same four values in one
 * order: categoryCode, code, name, seq. The RefineInterface and SetUpDataInterface getters present
 * the row as a top-level entry, with no parent code and its code as the only set-up code.
 * middleJobList holds child entries in memory and is printed by toString.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class LargeJobTypeDto implements BatchLoadable, Serializable, RefineInterface, SetUpDataInterface, CursorInitializer {
    private static final long serialVersionUID = 1L;

    // Starts empty. Because it is transient, Java serialization and Gson's default field handling
    // both skip it, so child entries never travel with the row.
    public final transient List<MiddleJobTypeDto> middleJobList = new ArrayList<>();
    @SerializedName("categoryCode")
    public String categoryCode;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("seq")
    public Integer seq;

    @NonNull
    @Override
    public String getCategoryCode() {
        return categoryCode;
    }

    @NonNull
    @Override
    public String getCode() {
        return code;
    }

    // Always null, which marks this type as a root of the job-type tree; MiddleJobTypeDto returns
    // its large code here instead.
    @Override
    @Nullable
    public String getParentCode() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String[] getSetUpCodes() {
        // A one-element array; for code "A1" the result is ["A1"].
        return new String[]{code};
    }

    @NonNull
    @Override
    public String getSetUpName(@NonNull final Context context) {
        return name;
    }

    // Reads columns by position, so the query must select category code, code, name and seq in
    // exactly that order.
    @Override
    public LargeJobTypeDto initializeWithCursor(final Cursor cursor) {
        this.categoryCode = cursor.getString(0);
        this.code = cursor.getString(1);
        this.name = cursor.getString(2);
        this.seq = cursor.getInt(3);
        return this;
    }

    @Override
    public LargeJobTypeDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // A line with any other field count leaves every field as it was and still returns this. A
        // non-numeric fourth field makes Integer.valueOf throw NumberFormatException, after the
        // first three fields have already been set.
        if (4 == params.length) {
            this.categoryCode = params[0];
            this.code = params[1];
            this.name = params[2];
            this.seq = Integer.valueOf(params[3]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("category_code", this.categoryCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("seq", this.seq);
        return contentValues;
    }

    @NonNull
    @Override
    public String toString() {
        return "LargeJobTypeDto{" +
                "middleJobList=" + middleJobList +
                ", categoryCode='" + categoryCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
