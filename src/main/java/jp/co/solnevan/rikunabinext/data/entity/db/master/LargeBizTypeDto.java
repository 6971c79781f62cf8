/*
 * A large business-type master entry with a category code, code, name, display order and an
 * alternative display order. It loads from five-field tab-separated text or a cursor row in that
 * order and saves as ContentValues. Its list of middle business types is not part of any of these
 * conversions.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

public class LargeBizTypeDto implements BatchLoadable, Serializable {
    private static final long serialVersionUID = 1L;

    /** Column(0) カテゴリーコード */
    @SerializedName("categoryCode")
    public String categoryCode;
    /** Column(1) コード */
    @SerializedName("code")
    public String code;
    /** Column(2) 名称 */
    @SerializedName("name")
    public String name;
    /** Column(3) 表示順 */
    @SerializedName("seq")
    public Integer seq;
    /** Column(4) 並替表示順 */
    @SerializedName("altSeq")
    public Integer altSeq;

    @SerializedName( "bizTypeList" )
    public transient List<MiddleBizTypeDto> bizTypeList = new ArrayList<>();

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("category_code", categoryCode);
        values.put("code", code);
        values.put("name", name);
        values.put("seq", seq);
        values.put("alt_seq", altSeq);
        return values;
    }

    public LargeBizTypeDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        categoryCode = cursor.getString(index++);
        code = cursor.getString(index++);
        name = cursor.getString(index++);
        seq = cursor.getInt(index++);
        altSeq = cursor.getInt(index++);
        return this;
    }

    @Override
    public LargeBizTypeDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Exactly five fields are needed; otherwise nothing is set. Both seq and altSeq must parse
        // as integers, and a failure in altSeq happens after the first four fields are already
        // assigned.
        if( 5 == tsvList.length ) {
            categoryCode = tsvList[0];
            code = tsvList[1];
            name = tsvList[2];
            seq =  Integer.valueOf(tsvList[3]);
            altSeq =  Integer.valueOf(tsvList[4]);
        }
        return this;
    }
}
