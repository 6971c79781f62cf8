/*
 * Sits between RoWebViewPresenter and a WebViewEventListener, passing each event callback
 * unchanged to the listener. bindWebView hands the WebView and its helpers to the presenter.
 * loadUrl and showContent switch the screen to its loading state before asking the presenter to
 * load or reload. holder is a public field set outside this class, and until it is set both load
 * methods do nothing.
 */
package app.config.patterns;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public class WebViewController implements RoPageHost, WebViewEventListener {

	/** プレゼンター */
	public final RoWebViewPresenter presenter = new RoWebViewPresenter();

	/** Webビュー */
	@Nullable
	public WebViewHolder holder;

	/** リスナー */
	public final WebViewEventListener listener;

	/**
	 * インスタンス化
	 *
	 * @param listener リスナー
	 */
	public WebViewController(WebViewEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoadUrl(String url) {
		listener.onLoadUrl(url);
	}

	@Override
	public void onPageTypeSelected(@NonNull PageType pageType) {
		Intrinsics.checkNotNullParameter(pageType, "pageType");
		listener.onPageTypeSelected(pageType);
	}

	@Override
	public void onError(NetworkErrorPage errorPageType) {
		listener.onError(errorPageType);
	}

	@Override
	public void onLoadFinished() {
		listener.onLoadFinished();
	}

	/**
	 * Webビューセットアップ
	 */
	public final void bindWebView(@NonNull WebView webView,
								  NavigationListener navigationListener,
								  WebViewSettings webViewSettings,
								  DownloadListener downloadListener) {
		Intrinsics.checkNotNullParameter(webView, "webView");
		this.presenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
	}

	/**
	 * ページロード
	 */
	public void loadUrl(Context context, String url) {
		if (holder == null) return;

		// A null url is reported as NetworkErrorPage(null) through onError instead of loading, and
		// the views are left as they were.
		if (url == null) {
			NetworkErrorPage errorPageType = new NetworkErrorPage(null);
			listener.onError(errorPageType);
			return;
		}

		// 表示制御
		holder.webView.setVisibility(View.GONE);
		holder.progress.setVisibility(View.VISIBLE);

		this.onLoadFinished();

		// ロード
		presenter.loadPage(context, url);
	}

	/**
	 * 画面部分の表示
	 */
	public void showContent() {
		if (holder == null) return;

		// 表示制御
		holder.getWebView().setVisibility(View.GONE);
		holder.getProgress().setVisibility(View.VISIBLE);

		// Same view switch and notification as loadUrl, but the presenter reloads instead of
		// loading a new URL.
		this.onLoadFinished();

		// ロード
		presenter.reloadHidden();
	}

}
