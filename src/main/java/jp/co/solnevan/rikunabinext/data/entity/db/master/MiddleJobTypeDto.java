/*
 * Holds one middle job-type master row, the level between LargeJobTypeDto and JobTypeDto, and
 * converts it between a tab-separated line, a positional cursor row and ContentValues. Every
 * conversion uses the order largeJobTypeCode, middleJobTypeCode, code, name, seq. Its
 * RefineInterface getters report largeJobTypeCode as both category code and parent code, and
 * middleJobTypeCode as its own code, so refine logic sees it as a child of a large job type.
 * jobTypeList is an in-memory child list printed by toString.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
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

@SuppressWarnings({"unused", "WeakerAccess", "RedundantSuppression"})
public class MiddleJobTypeDto implements BatchLoadable, Serializable, RefineInterface, CursorInitializer {
    private static final long serialVersionUID = 1L;

    // Transient, so neither Java serialization nor Gson's default handling writes the child
    // entries.
    public transient List<JobTypeDto> jobTypeList = new ArrayList<>();

    @SerializedName("largeJobTypeCode")
    public String largeJobTypeCode;

    @SerializedName("middleJobTypeCode")
    public String middleJobTypeCode;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("seq")
    public Integer seq;

    @NonNull
    @Override
    public String getCategoryCode() {
        return largeJobTypeCode;
    }

    // Returns middleJobTypeCode rather than the separate code field, so the two must not be
    // confused when matching selections.
    @NonNull
    @Override
    public String getCode() {
        return middleJobTypeCode;
    }

    // Returns the same value as getCategoryCode; for a large code of "01", both return "01".
    @Override
    @Nullable
    public String getParentCode() {
        return largeJobTypeCode;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @Override
    public MiddleJobTypeDto initializeWithCursor(final Cursor cursor) {
        this.largeJobTypeCode = cursor.getString(0);
        this.middleJobTypeCode = cursor.getString(1);
        this.code = cursor.getString(2);
        this.name = cursor.getString(3);
        this.seq = cursor.getInt(4);
        return this;
    }

    @Override
    public MiddleJobTypeDto initializeWithTSV(final String tsv) {
        String[] params = ServerDefinitionKt.splitTabSeparated(tsv);
        // Any other field count leaves the object unchanged. A non-numeric fifth field throws
        // NumberFormatException.
        if (5 == params.length) {
            this.largeJobTypeCode = params[0];
            this.middleJobTypeCode = params[1];
            this.code = params[2];
            this.name = params[3];
            this.seq = Integer.valueOf(params[4]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues contentValues = new ContentValues();
        // The large code is written to category_code and the middle code to middle_category_code.
        contentValues.put("category_code", this.largeJobTypeCode);
        contentValues.put("middle_category_code", this.middleJobTypeCode);
        contentValues.put("code", this.code);
        contentValues.put("name", this.name);
        contentValues.put("seq", this.seq);
        return contentValues;
    }

    @NonNull
    @Override
    public String toString() {
        return "MiddleJobTypeDto{" +
                "largeJobTypeCode='" + largeJobTypeCode + '\'' +
                ", middleJobTypeCode='" + middleJobTypeCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                ", jobTypeList=" + jobTypeList +
                '}';
    }
}
