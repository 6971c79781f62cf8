package jp.co.solnevan.rikunabinext.data;

import android.database.Cursor;

/**
 * カーソルをMapするインターフェース
 * <p>
 * カーソルを渡して呼び出すっていうそんだけのインターフェース
 *
 * @param <T> Mapされて返って来るオブジェクトのタイプ
 */
public interface DaoUtil$CursorMapper<T> {
    /**
     * カーソルをMapする。
     *
     * @param cursor カーソル
     * @return Mapしたオブジェクト
     */
    T map(Cursor cursor);
}
