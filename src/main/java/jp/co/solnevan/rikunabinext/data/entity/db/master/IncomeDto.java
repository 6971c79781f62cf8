/*
 * An income master entry (code, name, display order) filled from tab-separated text or a cursor
 * row and written back as ContentValues. Through SetUpDataInterface it also serves as a selectable
 * setup item, exposing its code as a one-element array and its name as the label.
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

public class IncomeDto implements BatchLoadable, Serializable, SetUpDataInterface {
    private static final long serialVersionUID = 1L;

    /** Column(0) コード */
    @SerializedName("code")
    public String code;
    /** Column(1) 名称 */
    @SerializedName("name")
    public String name;
    /** Column(2) 表示順 */
    @SerializedName("seq")
    public Integer seq;

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        values.put("code", this.code);
        values.put("name", this.name);
        values.put("seq", this.seq);

        return values;
    }

    public IncomeDto initializeWithCursor(Cursor cursor) {
        int index = 0;

        // Column(0) コード
        this.code = cursor.getString(index++);
        // Column(1) 名称
        this.name = cursor.getString(index++);
        // Column(2) 表示順
        this.seq = cursor.getInt(index++);

        return this;
    }

    @Override
    public IncomeDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Any field count other than three skips all assignments, so a fresh object keeps null
        // fields. The third field must parse as an integer.
        if( 3 == tsvList.length ) {
            // Column(0) コード
            this.code = tsvList[0];
            // Column(1) 名称
            this.name = tsvList[1];
            // Column(2) 表示順
            this.seq = Integer.valueOf(tsvList[2]);
        }
        return this;
    }

    @NonNull
    @Override
    public String[] getSetUpCodes() {
        // The array always has one element, the code, even when code is null.
        return new String[]{ code };
    }

    @NonNull
    @Override
    public String getSetUpName( @NonNull Context context ) {
        // The context is not used; the stored name is returned as is.
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "IncomeDto{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
