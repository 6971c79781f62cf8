package jp.co.solnevan.rikunabinext.data.entity.db;

import android.content.ContentValues;

/**
 * Row type that can be built from one TSV line and written back as ContentValues. T is the type
 * built.
 */
public interface BatchLoadable<T> {

    /**
     * TSVデータからオブジェクトを生成します
     * @param tsvLine TSVデータの行
     * @return 生成されたオブジェクト
     */
    T initializeWithTSV(String tsvLine);

    /**
     * ContentValuesデータに変換します
     * @return ContentValuesデータ
     */
    ContentValues toContentValues();
}
