/*
 * Lifecycle observer that pauses, resumes and finally destroys the WebView held by a WebViewHolder
 * assigned from outside. Every callback does nothing while holder is still null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.error;

import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.webview2.WebViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * エラー表示用WebViewのPresenter.
 */
public final class ErrorWebViewPresenter implements DefaultLifecycleObserver {

	/**
	 * WebView Holder.
	 */
	public WebViewHolder holder;


	@Override
	public final void onDestroy(LifecycleOwner owner) {
		Lifecycle lifecycle;
		Intrinsics.checkNotNullParameter(owner, "owner");
		lifecycle = owner.getLifecycle();
		// Unregistering first stops any further callbacks from reaching this presenter after the
		// WebView is destroyed.
		lifecycle.removeObserver(this);
		WebViewHolder webViewHolder = holder;
		if (webViewHolder == null) {
			return;
		}
		if (webViewHolder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		// Child views are removed and loading is stopped before destroy(), so nothing is still
		// attached to or running in the WebView when it is released.
		WebView webView = webViewHolder.webView;
		webView.removeAllViews();
		webView.stopLoading();
		webView.destroy();
		return;
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
		WebViewHolder webViewHolder;
		Intrinsics.checkNotNullParameter(owner, "owner");
		webViewHolder = holder;
		// holder is never assigned in this class, so pausing is a no-op until outside code sets
		// it.
		if (webViewHolder == null) {
			return;
		}
		if (webViewHolder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		webViewHolder.webView.onPause();
		return;
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
		WebViewHolder webViewHolder;
		Intrinsics.checkNotNullParameter(owner, "owner");
		webViewHolder = holder;
		if (webViewHolder == null) {
			return;
		}
		if (webViewHolder == null) {
			Intrinsics.throwUninitializedPropertyAccessException("holder");
			throw null;
		}
		webViewHolder.webView.onResume();
		return;
	}
}
