/*
 * An employment master entry with code, name and display order, mapped by Gson through the
 * annotated names. It converts to a ContentValues map, from a cursor row read in the column order
 * code, name, seq, and from a tab-separated line.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

public class EmploymentDto implements BatchLoadable, Serializable {
    private static final long serialVersionUID = 1L;

    /** Column(0) code */
    @SerializedName("code")
    public String code;
    /** Column(1) name */
    @SerializedName("name")
    public String name;
    /** Column(2) seq */
    @SerializedName("seq")
    public Integer seq;

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        // A null seq is stored as SQL NULL.
        values.put("seq", seq);
        return values;
    }

    public EmploymentDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        code = cursor.getString(index++);
        name = cursor.getString(index++);
        seq = cursor.getInt(index++);
        return this;
    }

    @Override
    public EmploymentDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // A line with anything other than three fields leaves the entry unchanged; e.g. "A\tB"
        // splits into two parts and sets nothing. A non-numeric third part throws
        // NumberFormatException.
        if( 3 == tsvList.length ) {
            code = tsvList[0];
            name = tsvList[1];
            seq =  Integer.valueOf(tsvList[2]);
        }
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "EmploymentDto{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
