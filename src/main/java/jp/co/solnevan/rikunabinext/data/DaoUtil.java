package jp.co.solnevan.rikunabinext.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

/**
 * Content-provider query helpers: the parameters and callbacks that ServerDefinitionKt's query methods take.
 */
public final class DaoUtil {

    /**
     * カーソルをMapするインターフェース
     * <p>
     * カーソルを渡して呼び出すっていうそんだけのインターフェース
     *
     * @param <T> Mapされて返って来るオブジェクトのタイプ
     */
    public interface CursorMapper<T> {
        /**
         * カーソルをMapする。
         *
         * @param cursor カーソル
         * @return Mapしたオブジェクト
         */
        T map(Cursor cursor);
    }

    /**
     * 内部結合を含むクエリを実行するためのPOJO
     *
     * @param <T> 処理されるオブジェクトのタイプ
     */
    public static class InnerJoinQueryParam<T> extends DaoUtil.QueryParam<T> {
        /**
         * 結合に関する指定
         */
        public String[] joinColumns;
    }

    /**
     * 内部結合を含むクエリを実行する時、処理されたオブジェクトを既存のオブジェクトにMergeするインタフェース
     *
     * @param <T> 処理されるオブジェクトのタイプ
     * @param <U> 処理の途中でオブジェクトリスト参照を所持するクラスのタイプ
     */
    public interface InnerJoinResultSaver<T, U> {
        /**
         * Mergeする。
         *
         * @param object 依存するリソースと組み合わせる形で処理されるオブジェクト、新鮮なもの
         * @param holder 組み合わせの進行中の形態のオブジェクト
         * @return Mergeした結果のオブジェクト
         */
        T mergeJoinResult(T object, U holder);
    }

    /**
     * BatchLoadableを作るインターフェース
     *
     * @param <T> 処理されるオブジェクトのタイプ
     */
    public interface LoadingRowProcessor<T> {
        /**
         * 指定される引数と共にオブジェクトを作る
         *
         * @param loadNextQuery 読み込みに使うクエリ
         * @return 作られたBatchLoadable
         */
        BatchLoadable<T> createBatchLoadable(String loadNextQuery);
    }

    /**
     * クエリメソッドのPOJO
     *
     * @param <T> 処理されるオブジェクトのタイプ
     */
    public static class QueryParam<T> {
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
        public DaoUtil.CursorMapper<T> cursorMapper;
    }

}
