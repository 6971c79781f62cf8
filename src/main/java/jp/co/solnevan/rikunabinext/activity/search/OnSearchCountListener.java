/*
 * Receives count notifications from a search-count host: either a new count value or a clear.
 */
package jp.co.solnevan.rikunabinext.activity.search;

public interface OnSearchCountListener {
    /**
     * 検索件数が指定した値に変更された旨を通知する。
     *
     * @param count 変更された値
     */
    void onCountChanged(final int count);

    /**
     * 検索件数の数値がクリアされた旨を通知する。
     */
    void onCountCleared();

}
