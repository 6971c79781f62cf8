/*
 * Presenter for the withdrawal screen's WebViews. It passes openUrl and close straight to the
 * listener given at construction and ties the error WebView to the host lifecycle. Pause and
 * resume act only on the error WebView. Destroy unregisters the observer, clears the main WebView,
 * tears down and clears the error WebView, and drops the progress view. All lifecycle work is
 * skipped while holder is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu;

import app.quit.WebViewCallback;
import app.quit.WithdrawalWebViewClient;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.menu3.WithdrawalWebCallback;
import kotlin.jvm.internal.Intrinsics;
import app.webview2.CrossResumeWebViews;

import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * 退会WebView用Presenter.
 */
public final class WithdrawalWebViewPresenter implements DefaultLifecycleObserver, WebViewCallback {

	/**
	 * CrossResumeWebViews.
	 */
	public CrossResumeWebViews holder;
	/**
	 * WebViewCallback.
	 */
	public final WebViewCallback delegate;


	public WithdrawalWebViewPresenter(WithdrawalWebCallback listener) {
		// The WithdrawalWebCallback is stored as a plain WebViewCallback; only openUrl and close
		// are ever called on it.
		this.delegate = listener;
	}

	@Override
	public final void openUrl(String urlString) {
		delegate.openUrl(urlString);
	}

	@Override
	public final void close() {
		delegate.close();
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		WebViewClient webViewClient;
		Intrinsics.checkNotNullParameter(owner, "owner");
		// Removing the observer first keeps later lifecycle events away once teardown has begun.
		owner.getLifecycle().removeObserver(this);

		CrossResumeWebViews webViews = holder;
		if (webViews == null) return;

		webViews.clearWebView();

		if (holder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		OverScrollableWebView errorWebView = holder.getErrorWebView();
		if (errorWebView != null) {
			errorWebView.removeAllViews();
			errorWebView.stopLoading();
			webViewClient = errorWebView.getWebViewClient();
			WithdrawalWebViewClient withdrawalWebViewClient = webViewClient instanceof WithdrawalWebViewClient ? (WithdrawalWebViewClient) webViewClient : null;
			if (withdrawalWebViewClient != null) {
				// Clearing presenterRef means the client no longer points back at a presenter once
				// the WebView is destroyed.
				withdrawalWebViewClient.presenterRef = null;
			}
			errorWebView.setWebChromeClient(null);
			errorWebView.destroy();
		}
		if (holder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		// This is called after destroy(), so the holder lets go of a WebView that can no longer be
		// used.
		holder.clearErrorWebView();

		CrossResumeWebViews webViews12 = holder;
		if (webViews12 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		// progressView is set to null whatever mode the holder is in.
		switch (webViews12.mode) {
			case 1:
				webViews12.progressView = null;
				break;
			case 2:
				webViews12.progressView = null;
				break;
			default:
				webViews12.progressView = null;
				break;
		}
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");

		CrossResumeWebViews webViews = holder;
		if (webViews == null) return;

		if (holder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		// The main WebView is not paused here; only the error WebView is.
		WebView errorWebView = holder.getErrorWebView();
		if (errorWebView != null) {
			errorWebView.onPause();
		}
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");

		CrossResumeWebViews webViews = holder;
		if (webViews == null) return;

		if (holder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		WebView errorWebView = holder.getErrorWebView();
		if (errorWebView != null) {
			errorWebView.onResume();
		}
	}
}
