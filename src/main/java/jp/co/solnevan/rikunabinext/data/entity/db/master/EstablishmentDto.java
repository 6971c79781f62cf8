/*
 * One establishment master entry of code, name and display order. It is carried between
 * tab-separated text, a positional cursor row, a ContentValues map, and Gson fields named by the
 * annotations.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

public class EstablishmentDto implements BatchLoadable, Serializable {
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
        values.put("seq", seq);

        return values;
    }

    public EstablishmentDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        code = cursor.getString(index++);
        name = cursor.getString(index++);
        // getInt yields a primitive that is boxed into seq, so the cursor path always gives a
        // non-null Integer even though the field allows null.
        seq = cursor.getInt(index++);
        return this;
    }

    @Override
    public EstablishmentDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Exactly three tab-separated fields are required; otherwise the object is returned as it
        // was. The third field must be an integer string.
        if( 3 == tsvList.length ) {
            code = tsvList[0];
            name = tsvList[1];
            seq =  Integer.valueOf(tsvList[2]);
        }
        return this;
    }

    @Override
    public String toString() {
        return "EstablishmentDto{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
