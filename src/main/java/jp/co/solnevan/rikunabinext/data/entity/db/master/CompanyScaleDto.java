/*
 * Holds one company-scale master entry (code, name, display order) and converts it between a
 * tab-separated line, an SQLite row read by position, and a ContentValues map keyed code, name and
 * seq.
 */
package jp.co.solnevan.rikunabinext.data.entity.db.master;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

import jp.co.solnevan.rikunabinext.ServerDefinitionKt;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

public class CompanyScaleDto implements BatchLoadable, Serializable{

    private static final long serialVersionUID = 1L;

    /** Column(0) コード */
    public String code;
    /** Column(1) 名称 */
    public String name;
    /** Column(2) 表示順 */
    public Integer seq;

    @Override
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        values.put("code", this.code);
        values.put("name", this.name);
        values.put("seq", this.seq);

        return values;
    }

    public CompanyScaleDto initializeWithCursor(Cursor cursor) {
        int index = 0;
        this.code = cursor.getString(index++);
        this.name = cursor.getString(index++);
        this.seq = cursor.getInt(index++);
        return this;
    }

    @Override
    public CompanyScaleDto initializeWithTSV(String tsvVal){
        String[] tsvList = ServerDefinitionKt.splitTabSeparated(tsvVal);
        // Fields are set only when the line splits into exactly three parts. Any other count
        // leaves them untouched and still returns this. The third part must parse as an integer,
        // or Integer.valueOf throws.
        if( 3 == tsvList.length ) {
            this.code = tsvList[0];
            this.name = tsvList[1];
            this.seq =  Integer.valueOf(tsvList[2]);
        }
        return this;
    }

}
