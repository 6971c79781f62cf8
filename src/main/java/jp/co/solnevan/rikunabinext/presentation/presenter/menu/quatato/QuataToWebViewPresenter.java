/*
 * Forwards the lifecycle owner's resume and pause events to the WebView in the public webView
 * field, so the page's processing is paused and resumed with the screen; both handlers do nothing
 * while that field is null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.quatato;

import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.webview2.ErrorAwareWebViewClient;

/**
 * TOPリンダ Web画面のPresenterクラス
 */
public final class QuataToWebViewPresenter implements LifecycleObserver {

    public ErrorAwareWebViewClient resourceHolder;
    public WebView webView;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResumeFragment() {
        // Read once into a local so the null check and the call use the same reference.
        WebView view = this.webView;
        if (view == null) return;
        view.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPauseFragment() {
        WebView view = this.webView;
        if (view == null) return;
        view.onPause();
    }
}
