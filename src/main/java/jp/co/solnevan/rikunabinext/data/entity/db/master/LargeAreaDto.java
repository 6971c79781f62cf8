/*
 * A large-area master entry with a large-area code, its own code, name and display order. It
 * converts from four-field tab-separated text or a cursor row and to ContentValues, and it works
 * as a setup item showing its code and name. It also holds a list of middle-area entries that none
 * of its conversions read or write.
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
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;
import jp.co.solnevan.rikunabinext.data.entity.db.SetUpDataInterface;

public class LargeAreaDto implements BatchLoadable, Serializable, SetUpDataInterface {
    private static final long serialVersionUID = 1L;

    @SerializedName("largeAreaCode")
    public String largeAreaCode;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("seq")
    public Integer seq;

    /**
     * 自らが持っている地域リスト.
     */
	public transient final List<MiddleAreaDto> areaList = new ArrayList<>();

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        values.put("large_area_code", this.largeAreaCode);
        values.put("code", this.code);
        values.put("name", this.name);
        values.put("seq", this.seq);

        return values;
    }

    public LargeAreaDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        largeAreaCode = cursor.getString(index++);
        code = cursor.getString(index++);
        name = cursor.getString(index++);
        seq = cursor.getInt(index++);
        return this;
    }

    @Override
    public LargeAreaDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Four fields are required; otherwise the entry is returned unchanged. A non-integer
        // fourth field throws.
        if( 4 == tsvList.length ) {
            largeAreaCode = tsvList[0];
            code = tsvList[1];
            name = tsvList[2];
            seq =  Integer.valueOf(tsvList[3]);
        }
        return this;
    }

    @NonNull
    @Override
    public String[] getSetUpCodes() {
        return new String[]{ code };
    }

    @NonNull
    @Override
    public String getSetUpName( @NonNull Context context ) {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "LargeAreaDto{" +
                "areaList=" + areaList +
                ", largeAreaCode='" + largeAreaCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                '}';
    }
}
