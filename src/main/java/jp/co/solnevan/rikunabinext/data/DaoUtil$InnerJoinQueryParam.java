package jp.co.solnevan.rikunabinext.data;

/**
 * 内部結合を含むクエリを実行するためのPOJO
 *
 * @param <T> 処理されるオブジェクトのタイプ
 */
public class DaoUtil$InnerJoinQueryParam<T> extends DaoUtil$QueryParam<T> {
    /**
     * 結合に関する指定
     */
    public String[] joinColumns;
}
