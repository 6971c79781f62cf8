/*
 * Drives an offline error screen made of a WebView showing a bundled HTML page and a
 * pull-to-refresh container. bindLifecycle attaches the presenter to the fragment's view
 * lifecycle. setUpView must run before showError or hideError have any visible effect, since both
 * holders are null until then. showError reveals both views and reports a message, while hideError
 * hides them and requests a retry. Each ErrorPageListener callback is passed unchanged to the
 * listener given at construction.
 */
package app.config.patterns;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import app.webview2.WebViewHolder;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.presentation.presenter.error.ErrorWebViewPresenter;

import provider.NotificationSettingsView;

/**
 * エラーページ制御
 */
public class ErrorPageController implements ErrorPageListener {

	/**
	 * プレゼンター
	 */
	public final ErrorWebViewPresenter presenter = new ErrorWebViewPresenter();

	/**
	 * リスナー
	 */
	public final ErrorPageListener listener;

	/** メッセージの表示フラグ */
	public boolean showMessageOnError = true;

	/** エラーページ */
	public NotificationSettingsView holder;

	/**
	 * インスタンス化
	 *
	 * @param listener リスナー
	 */
	public ErrorPageController(ErrorPageListener listener) {
		this.listener = listener;
	}

	/**
	 * ライフサイクル結合
	 */
	public void bindLifecycle(@NonNull Fragment fragment) {
		Intrinsics.checkNotNullParameter(fragment, "fragment");
		LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
		Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
		// Using the view lifecycle ties the presenter to the view's lifetime; calling this before
		// the fragment has a view throws IllegalStateException.
		viewLifecycleOwner.getLifecycle().addObserver(presenter);
	}

	/**
	 * Viewのセットアップ
	 */
	public void setUpView(@NonNull View view) {
		Intrinsics.checkNotNullParameter(view, "fragmentView");
		// エラー表示
		View findViewById = view.findViewById(R.id.ro_error_webview);
		Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
		WebView webView = (WebView) findViewById;
		// The page loads now even while hidden; showError and hideError only toggle visibility.
		webView.loadUrl("file:///android_asset/html/no_connection.html");
		presenter.holder = new WebViewHolder(webView);

		// 引っ張って再読込
		holder = new NotificationSettingsView(view, 2);
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) holder.mView;
		if (swipeRefreshLayout != null) {
			Context context = swipeRefreshLayout.getContext();
			if (context != null) {
				swipeRefreshLayout.setColorSchemeColors(
						context.getColor(R.color.main),
						context.getColor(R.color.main),
						context.getColor(R.color.main),
						context.getColor(R.color.main));
			}
			// The spinner is stopped at once and the refresh passed to the listener; this class
			// does not wait for any reload.
			swipeRefreshLayout.setOnRefreshListener(() -> {
				swipeRefreshLayout.setRefreshing(false);
				onRefresh();
			});
		}

	}

	/**
	 * エラーメッセージの非表示
	 */
	public void hideError() {
		// Both views are hidden before onRetry, so the listener's retry starts with the error
		// screen gone.
		if (holder != null) {
			SwipeRefreshLayout container = (SwipeRefreshLayout) holder.mView;
			if (container != null) {
				container.setVisibility(View.GONE);
			}
		}

		WebViewHolder webViewHolder = presenter.holder;
		if (webViewHolder != null) {
			WebView webView = webViewHolder.webView;
			webView.setVisibility(View.GONE);
		}

		// リトライ
		this.onRetry();
	}

	/**
	 * エラーメッセージの表示
	 */
	public void showError(Context context, @NonNull NetworkErrorPage errorPageType) {
		Intrinsics.checkNotNullParameter(errorPageType, "errorPageType");
		if (holder != null) {
			SwipeRefreshLayout container = (SwipeRefreshLayout) holder.mView;
			if (container != null) {
				container.setVisibility(View.VISIBLE);
			}
		}

		WebViewHolder webViewHolder = presenter.holder;
		if (webViewHolder != null) {
			WebView webView = webViewHolder.webView;
			webView.setVisibility(View.VISIBLE);
		}

		// Visibility changes regardless; the message is sent only when showMessageOnError is set
		// and a context is given.
		if (showMessageOnError && context != null) {
			String message = context.getString(errorPageType.errorMessageRes);
			Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
			this.onErrorMessage(message);
		}
	}

	/**
	 * リトライ
	 */
	@Override
	public void onRetry() {
		listener.onRetry();
	}

	@Override
	public void onErrorMessage(String msg) {
		listener.onErrorMessage(msg);
	}

	@Override
	public void onRefresh() {
		listener.onRefresh();
	}
}
