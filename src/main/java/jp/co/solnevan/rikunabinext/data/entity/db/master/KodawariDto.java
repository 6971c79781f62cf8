/*
 * A kodawari master entry holding its own code, name, div value and display order, plus the sys
 * code, sys name, sys SEO name and sys display order, eight values in all. It loads from
 * eight-field tab-separated text or a cursor row in that same order, and saves under snake_case
 * ContentValues keys. As a setup item, its code array holds only its own code and its label is its
 * own name.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

public class KodawariDto implements BatchLoadable, Serializable, SetUpDataInterface {
    private static final long serialVersionUID = 1L;

    /** Column(0) コード */
    @SerializedName("code")
    public String code;
    /** Column(1) 名称 */
    @SerializedName("name")
    public String name;
    /** Column(2) 分類データ */
    @SerializedName("div")
    public String div;
    /** Column(3) 表示順 */
    @SerializedName("seq")
    public int seq;
    /** Column(4) 系コード */
    @SerializedName("sysCode")
    public String sysCode;
    /** Column(5) 系名称 */
    @SerializedName("sysName")
    public String sysName;
    /** Column(6) 系ＳＥＯ名称 */
    @SerializedName("sysNameSeo")
    public String sysNameSeo;
    /** Column(7) 系表示順 */
    @SerializedName("sysSeq")
    public int sysSeq;

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        values.put("code", this.code);
        values.put("name", this.name);
        values.put("div", this.div);
        values.put("seq", this.seq);
        values.put("sys_code", this.sysCode);
        values.put("sys_name", this.sysName);
        values.put("sys_name_seo", this.sysNameSeo);
        values.put("sys_seq", this.sysSeq);

        return values;
    }

    public KodawariDto initializeWithCursor(Cursor cursor) {
        // Positions 0 to 7 are code, name, div, seq, sys_code, sys_name, sys_name_seo, sys_seq. A
        // query that lists the columns in another order would shift every field.
        int index = 0;
        this.code = cursor.getString(index++);
        this.name =  cursor.getString(index++);
        this.div =  cursor.getString(index++);
        this.seq =  cursor.getInt(index++);
        this.sysCode = cursor.getString(index++);
        this.sysName = cursor.getString(index++);
        this.sysNameSeo = cursor.getString(index++);
        this.sysSeq =  cursor.getInt(index++);
        return this;
    }

    @Override
    public KodawariDto initializeWithTSV(String tsvVal){
        /*
         tsv entity sample
        <code> : コード
        <name> : 名称
        <div> : 分類データ
        <seq> : 表示順
        <sysCode> : 系コード
        <sysName> : 系名称
        <sysNameSeo> : 系ＳＥＯ
        <sysSeq> : 系表示順
         */
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Exactly eight fields are needed; on any other count no field changes. Both seq values go
        // through Integer.valueOf and are unboxed. If part 3 is not numeric, code, name and div
        // are already set when it throws.
        if( 8 == tsvList.length ) {
            this.code = tsvList[0];
            this.name = tsvList[1];
            this.div = tsvList[2];
            this.seq =  Integer.valueOf(tsvList[3]);
            this.sysCode = tsvList[4];
            this.sysName = tsvList[5];
            this.sysNameSeo = tsvList[6];
            this.sysSeq =  Integer.valueOf(tsvList[7]);
        }
        return this;
    }

    @NonNull
    @Override
    public String[] getSetUpCodes() {
        return new String[]{code};
    }

    @NonNull
    @Override
    public String getSetUpName( @NonNull Context context ) {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "KodawariDto{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", div='" + div + '\'' +
                ", seq=" + seq +
                ", sysCode='" + sysCode + '\'' +
                ", sysName='" + sysName + '\'' +
                ", sysNameSeo='" + sysNameSeo + '\'' +
                ", sysSeq=" + sysSeq +
                '}';
    }
}
