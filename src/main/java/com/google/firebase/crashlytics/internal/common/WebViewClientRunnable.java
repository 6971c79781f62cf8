package com.google.firebase.crashlytics.internal.common;

import android.net.Uri;
import android.webkit.WebView;

import app.config.patterns.NavigationListener;
import app.config.patterns.PageType;
import app.eldera.SupportWebViewClient;
import app.page.source.RoWebViewClientDelegate;
import app.webview2.ExplainPageWebClient;
import app.webview2.ResumeWebViewClient;

/**
 * The web view clients' deferred steps, posted to the main thread; kind picks the step and how the
 * three values are read:
 * 2 stops the load of view a and opens url c in the browser of SupportWebViewClient b;
 * 3 reveals the page of ExplainPageWebClient a; 5 finishes the page load of ResumeWebViewClient a;
 * 7 hands external Uri c, and 8 page type c, to the navigation listener of RoWebViewClientDelegate b.
 */
public final class WebViewClientRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public WebViewClientRunnable(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                WebView view = (WebView) a;
                if (view != null) {
                    view.stopLoading();
                }
                ((SupportWebViewClient) b).browserHandler.openBrowser((String) c);
                return;
            }
            case 3:
                ExplainPageWebClient.dispatchPageFinished((ExplainPageWebClient) a, (WebView) b, (String) c);
                return;
            case 5:
                ResumeWebViewClient.finishPageLoad((ResumeWebViewClient) a, (WebView) b, (String) c);
                return;
            case 7: {
                NavigationListener listener = (NavigationListener) ((RoWebViewClientDelegate) b).target;
                if (listener != null) {
                    listener.onExternalUrl((Uri) c);
                }
                return;
            }
            default: {
                NavigationListener listener = (NavigationListener) ((RoWebViewClientDelegate) b).target;
                if (listener != null) {
                    listener.onPageHandled((PageType) c);
                }
            }
        }
    }
}
