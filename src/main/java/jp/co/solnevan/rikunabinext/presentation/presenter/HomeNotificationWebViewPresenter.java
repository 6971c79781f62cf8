/*
 * Mirrors the fragment's resume and pause onto webView through annotated lifecycle callbacks.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.webview2.ExplainPageWebClient;

public final class HomeNotificationWebViewPresenter implements LifecycleObserver {

    public ExplainPageWebClient loadTask;
    /**
     * Set from outside; while null, both callbacks do nothing, and a new value takes effect on the
     * next resume or pause.
     */
    public WebView webView;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeFragment() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseFragment() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }
}
