package jp.co.solnevan.rikunabinext.presentation.view.adapter.search;

/**
 * 会社検索結果画面へのイベント通知
 *
 */
public interface SearchCompanyResultListItemEventCallback {




}
