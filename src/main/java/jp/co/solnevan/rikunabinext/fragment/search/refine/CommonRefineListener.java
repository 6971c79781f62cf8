package jp.co.solnevan.rikunabinext.fragment.search.refine;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;

/**
 * 絞り込みリストフラグメントイベント受け取りインターフェース
 */
public interface CommonRefineListener {
    /**
     * 現在の検索条件を取得する
     *
     * @return 現在の検索条件
     */
    SearchCondition getSearchCondition();

    /**
     * 検索条件変更時のイベント受け取りに用いる
     *
     * @param newConditions 新しい検索条件
     */
    void onSearchConditionChanged(SearchCondition newConditions);

    /**
     * フラグメント内のスクロールのロック状態を伝える為のイベント受け取りに用いる
     *
     * @param scrollRange ロックする場合true
     */
    void setScrollLocked(boolean scrollRange);

    /**
     * @param fragment アタッチされる子フラグメント
     */
    void attachFragment(CommonRefineFragment fragment);
}
