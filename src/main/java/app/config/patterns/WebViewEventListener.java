package app.config.patterns;

import androidx.annotation.NonNull;

/**
 * Webビューイベントリスナー
 */
public interface WebViewEventListener {

	/**
	 * URLロード
	 */
	void onLoadUrl(String url);

	/**
	 * ページタイプ選択時
	 */
	void onPageTypeSelected(@NonNull PageType pageType);

	/**
	 * ロードエラー
	 */
	void onError(NetworkErrorPage errorPageType);

	/**
	 * ロード状態の通知
	 */
	void onLoadFinished();

}
