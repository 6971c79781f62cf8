package jp.co.solnevan.rikunabinext.presentation.presenter;

import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.eventstore.KarteUtilsKt;

import app.webview2.ErrorAwareWebViewClient;

/**
 * Mirrors the owner's pause/resume onto webView and skips when none is set. owner must be
 * non-null.
 */
public final class QuarovexWebViewPresenter implements DefaultLifecycleObserver {

    public ErrorAwareWebViewClient loadTask;
    public WebView webView;

    @Override
    public void onPause(LifecycleOwner owner) {
        KarteUtilsKt.checkParameterNotNull(owner, "owner");
        WebView webView = this.webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        KarteUtilsKt.checkParameterNotNull(owner, "owner");
        WebView webView = this.webView;
        if (webView != null) {
            webView.onResume();
        }
    }
}
