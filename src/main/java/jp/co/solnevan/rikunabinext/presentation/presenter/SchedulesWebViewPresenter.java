/*
 * Forwards host lifecycle pauses and resumes to a WebView kept in a public field, so the page's
 * extra processing stops while the screen is in the background. Both callbacks do nothing until
 * webView has been assigned.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.webview2.ResumeWebViewClient;

/**
 * スケジュール表示用WebViewのPresenter.
 */
public final class SchedulesWebViewPresenter implements LifecycleObserver {

	/**
	 * ResumeWebViewClient.
	 */
	public ResumeWebViewClient presenterHolder;

	/**
	 * WebView の参照を保持.
	 */
	public WebView webView;


	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public final void onPauseFragment() {
		if (webView != null) {
			webView.onPause();
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public final void onResumeFragment() {
		if (webView != null) {
			webView.onResume();
		}
	}
}
