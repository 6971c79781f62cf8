package jp.co.solnevan.rikunabinext.presentation.view.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * WebViewClient that shows the loading state while a page loads: showLoading when a page starts,
 * hideLoading when it finishes. Subclasses put their own work into onLoadStarted and
 * onLoadFinished, and show the progress in showLoading and hideLoading.
 */
public class WebViewClientWithProgress extends WebViewClient {

    @Nullable
    public final Context context;

    /** True from the start of a page load until it finishes. */
    public boolean isLoading;

    public WebViewClientWithProgress(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isLoading = true;
        showLoading();
        onLoadStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        isLoading = false;
        hideLoading();
        onLoadFinished(view, url);
    }

    public void onLoadStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onLoadFinished(WebView view, String url) {
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }
}
