/*
 * Holds one middle area master row, linked to its large area by largeAreaCode, and converts it
 * between a tab-separated line, a positional cursor row and ContentValues. All three conversions
 * use the order largeAreaCode, middleAreaCode, code, name, seq. As a SetUpDataInterface it offers
 * middleAreaCode, not code, as its set-up code, and name as its label. smallAreaList holds child
 * areas in memory only and appears in toString.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import app.model2.CursorInitializer;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class MiddleAreaDto implements BatchLoadable, Serializable, SetUpDataInterface, CursorInitializer {
    private static final long serialVersionUID = 1L;

    @SerializedName("largeAreaCode")
    public String largeAreaCode;

    @SerializedName("middleAreaCode")
    public String middleAreaCode;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("seq")
    public Integer seq;

    // Not final, so callers may replace the whole list. Being transient keeps it out of both Java
    // serialization and Gson output.
    public transient List<SmallAreaDto> smallAreaList = new ArrayList<>();

    @Override
    public MiddleAreaDto initializeWithCursor(final Cursor cursor) {
        this.largeAreaCode = cursor.getString(0);
        this.middleAreaCode = cursor.getString(1);
        this.code = cursor.getString(2);
        this.name = cursor.getString(3);
        this.seq = cursor.getInt(4);
        return this;
    }

    @Override
    public MiddleAreaDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // Any field count other than five leaves the fields unchanged. A non-integer fifth field
        // throws NumberFormatException once the first four have been set.
        if (5 == params.length) {
            this.largeAreaCode = params[0];
            this.middleAreaCode = params[1];
            this.code = params[2];
            this.name = params[3];
            this.seq = Integer.valueOf(params[4]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("large_area_code", this.largeAreaCode);
        contentValues.put("middle_area_code", this.middleAreaCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("seq", this.seq);
        return contentValues;
    }

    // For middleAreaCode "13" the result is ["13"]; the code field is not used here.
    @NonNull
    @Override
    public String[] getSetUpCodes() {
        return new String[]{middleAreaCode};
    }

    @NonNull
    @Override
    public String getSetUpName(@NonNull Context context) {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "MiddleAreaDto{" +
                "largeAreaCode='" + largeAreaCode + '\'' +
                ", middleAreaCode='" + middleAreaCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                ", smallAreaList=" + smallAreaList +
                '}';
    }
}
