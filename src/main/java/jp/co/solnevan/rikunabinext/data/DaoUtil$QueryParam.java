package jp.co.solnevan.rikunabinext.data;

import android.content.Context;
import android.net.Uri;

/**
 * クエリメソッドのPOJO
 *
 * @param <T> 処理されるオブジェクトのタイプ
 */
public class DaoUtil$QueryParam<T> {
    /**
     * Context
     */
    public Context context;
    /**
     * クエリUri
     */
    public Uri uri;
    /**
     * クエリプロジェクション
     */
    public String[] projection;
    /**
     * クエリ選択
     */
    public String selection;
    /**
     * クエリ選択引数
     */
    public String[] selectionArgs;
    /**
     * クエリ並び順
     */
    public String sortOrder;
    /**
     * カーソルからオブジェクトを生成するMapper
     */
    public DaoUtil$CursorMapper<T> cursorMapper;
}
