package jp.co.solnevan.rikunabinext.activity.search;

import androidx.annotation.NonNull;

/**
 * Keeps the current search count and notifies listeners. Each listener is keyed by a Class tag,
 * and unregisterListener removes it by that tag.
 */
public interface OnSearchCountHostInterface {

    /**
     * 検索件数の増減に関する各種通知を受け取るOnSearchCountListenerを登録する。
     *
     * @param tag 通知を特定するタグ。
     * @param callback コールバック
     */
    void registerListener(
            @NonNull Class tag,
            @NonNull OnSearchCountListener callback);

    /**
     * 現在の検索件数を取得する。
     *
     * @return 検索件数
     */
    Integer getCount();

    /**
     * リスナに対して、検索件数が指定した値に変化したことを通知する。
     *
     * @param count 変化した検索件数
     */
    void setCount(final int count);

    /**
     * リスナに対して、保持している検索件数の数値をクリアした旨を通知する。
     */
    void reset();

    /**
     * 登録されたコールバックを削除。
     *
     * @param tag コールバックを特定するタグ
     */
    void unregisterListener(@NonNull Class tag);
}
