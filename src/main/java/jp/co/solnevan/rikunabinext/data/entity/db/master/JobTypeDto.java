/*
 * A job-type master entry at the bottom of a three-level hierarchy: besides its own code, name and
 * display order, it carries its large and middle category codes. It loads from five-field
 * tab-separated text or a cursor row in field order, and saves as ContentValues. Through
 * RefineInterface it reports the large code as its category code and the middle code as its parent
 * code.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.RefineInterface;

public class JobTypeDto implements BatchLoadable, Serializable, RefineInterface {
    private static final long serialVersionUID = 1L;

    /** Column(0) 職種大カテゴリーコード */
    @SerializedName("largeJobTypeCode")
    public String largeJobTypeCode;
    /** Column(1) 職種中カテゴリーコード */
    @SerializedName("middleJobTypeCode")
    public String middleJobTypeCode;
    /** Column(2) コード */
    @SerializedName("code")
    public String code;
    /** Column(3) 名称 */
    @SerializedName("name")
    public String name;
    /** Column(4) 表示順 */
    @SerializedName("seq")
    public Integer seq;

    /**
     * The column order must be large code, middle code, code, name, seq, matching the order of the
     * field declarations.
     */
    public JobTypeDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        this.largeJobTypeCode = cursor.getString(index++);
        this.middleJobTypeCode = cursor.getString(index++);
        this.code = cursor.getString(index++);
        this.name = cursor.getString(index++);
        this.seq = cursor.getInt(index++);
        return this;
    }

    @Override
    public JobTypeDto initializeWithTSV(String tsvVal){
        /*
         tsv entity sample
        <largeJobTypeCode> : 職種大カテゴリーコード
        <middleJobTypeCode> : 職種中カテゴリーコード
        <code> : コード
        <name> : 名称
        <seq> : 表示順
         */
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Exactly five fields are required; e.g. a four-field line sets nothing and returns the
        // object unchanged. A non-integer fifth field throws NumberFormatException.
        if( 5 == tsvList.length ) {
            this.largeJobTypeCode = tsvList[0];
            this.middleJobTypeCode = tsvList[1];
            this.code = tsvList[2];
            this.name = tsvList[3];
            this.seq =  Integer.valueOf(tsvList[4]);
        }
        return this;
    }

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        // The large code goes into category_code and the middle code into middle_category_code.
        values.put("category_code", this.largeJobTypeCode);
        values.put("middle_category_code", this.middleJobTypeCode);
        values.put("code", this.code);
        values.put("name", this.name);
        values.put("seq", this.seq);

        return values;
    }

    @NonNull
    @Override
    public String getCategoryCode() {
        return this.largeJobTypeCode;
    }

    @Nullable
    @Override
    public String getParentCode() {
        // The parent is the middle category code, one level up, not the top-level category.
        return this.middleJobTypeCode;
    }

    @NonNull
    @Override
    public String getCode() {
        return this.code;
    }

    @NonNull
    @Override
    public String getName() {
        return this.name;
    }

    @NonNull
    @Override
    public String toString() {
        return "JobTypeDto{" +
                "largeJobTypeCode='" + largeJobTypeCode + '\'' +
                ", middleJobTypeCode='" + middleJobTypeCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
