package jp.co.solnevan.rikunabinext.data;

import jp.co.solnevan.rikunabinext.data.entity.db.BatchLoadable;

/**
 * BatchLoadableを作るインターフェース
 *
 * @param <T> 処理されるオブジェクトのタイプ
 */
public interface DaoUtil$LoadingRowProcessor<T> {
    /**
     * 指定される引数と共にオブジェクトを作る
     *
     * @param loadNextQuery 読み込みに使うクエリ
     * @return 作られたBatchLoadable
     */
    BatchLoadable<T> createBatchLoadable(String loadNextQuery);
}
