/*
 * Presenter for the resume my-page WebViews. It passes message and refresh callbacks to the
 * listener given at construction, reports whether the main WebView is showing the my-page URL, and
 * ties the error WebView to the host lifecycle. Destroy unregisters the observer, clears the main
 * WebView, unlinks and tears down the error WebView, clears it from the holder and drops the
 * progress view. Pause and resume reach only the error WebView, and every holder-based method
 * returns early while holder is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.menu.resume.ResumeMyPageCallback;
import app.menu.resume.ResumeMyPageWebViewClient;
import kotlin.jvm.internal.Intrinsics;
import app.request.StringUtils;
import app.webview2.CrossResumeWebViews;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * 履歴書マイページWebView用Presenter.
 */
public final class ResumeMyPageWebViewPresenter implements DefaultLifecycleObserver, ResumeMyPageCallback {

	/**
	 * CrossResumeWebViews.
	 */
	public CrossResumeWebViews holder;
	/**
	 * ResumeMyPageCallback.
	 */
	public final ResumeMyPageCallback delegate;

	public boolean loaded;


	public ResumeMyPageWebViewPresenter(ResumeMyPageCallback listener) {
		this.delegate = listener;
	}

	@Override
	public final void forwardMessage(String msg) {
		delegate.forwardMessage(msg);
	}

	@Override
	public final void forwardRefresh() {
		delegate.forwardRefresh();
	}

	/**
	 * マイページを表示中かを返す.
	 * <p>クエリを除いたURLをマイページのURLと比較する.</p>
	 *
	 * @return	現在のURLがマイページかどうか
	 */
	public final boolean isMyPageUrl() {
		WebView webView;
		String url;
		CrossResumeWebViews webViews = holder;
		// Without a holder there is no page to check, so the answer is false.
		if (webViews == null) {
			return false;
		}

		webView = webViews.getWebView();
		if (webView != null && (url = webView.getUrl()) != null) {
			// The URL is cut at the index StringUtils.indexOf returns for "?" when that index is
			// above zero. For example, a 30-character URL with the match at index 22 keeps only
			// its first 22 characters, while a result of zero or less leaves the URL whole.
			if (StringUtils.indexOf(url, "?", 0, false, 6) > 0) {
				String urlWithoutQuery = url.substring(0, StringUtils.indexOf(url, "?", 0, false, 6));
				Intrinsics.checkNotNullExpressionValue(urlWithoutQuery, "substring(...)");
				url = urlWithoutQuery;
			}
		} else {
			// A missing WebView or URL becomes null, which TextUtils.equals treats as unequal to
			// any non-null MY_PAGE_URL.
			url = null;
		}
		return TextUtils.equals(url, ApiConstants.MY_PAGE_URL);
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		WebViewClient webViewClient;
		Intrinsics.checkNotNullParameter(owner, "owner");
		// Unregistering first keeps later lifecycle events from reaching a presenter whose views
		// are being torn down.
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
			ResumeMyPageWebViewClient resumeMyPageWebViewClient = webViewClient instanceof ResumeMyPageWebViewClient ? (ResumeMyPageWebViewClient) webViewClient : null;
			if (resumeMyPageWebViewClient != null) {
				// Clearing presenter leaves the client with no reference to this presenter once
				// the WebView is destroyed.
				resumeMyPageWebViewClient.presenter = null;
			}
			errorWebView.setWebChromeClient(null);
			errorWebView.destroy();
		}
		if (holder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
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
