package jp.co.solnevan.rikunabinext.data;

/**
 * 内部結合を含むクエリを実行する時、処理されたオブジェクトを既存のオブジェクトにMergeするインタフェース
 *
 * @param <T> 処理されるオブジェクトのタイプ
 * @param <U> 処理の途中でオブジェクトリスト参照を所持するクラスのタイプ
 */
public interface DaoUtil$InnerJoinResultSaver<T, U> {
    /**
     * Mergeする。
     *
     * @param object 依存するリソースと組み合わせる形で処理されるオブジェクト、新鮮なもの
     * @param holder 組み合わせの進行中の形態のオブジェクト
     * @return Mergeした結果のオブジェクト
     */
    T mergeJoinResult(T object, U holder);
}
