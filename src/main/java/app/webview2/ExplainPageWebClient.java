/*
 * Loads a page in a WebView and swaps in a fallback view when there is no network or no URL.
 * onPageStarted resets the per-load flags, cancels any pending deferred task and picks which of
 * the WebView and fallback view is visible, leaving the WebView invisible or gone. Main-frame
 * errors set hasError. onPageFinished then either hands the failure to errorHandler or runs the
 * hide script and posts a deferred task. Only dispatchPageFinished makes the WebView visible
 * again. Setting disposed stops this client's own handling in every callback, while the base-class
 * calls that precede or replace it still run.
 */
package app.webview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

import app.common.WebUrls;
import calvizo.core.util.ApplicationUtil;
import webview.client.BaseWebViewClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class ExplainPageWebClient extends BaseWebViewClient {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    public final Handler mainHandler;
    /**
     * Holds the last task posted by onPageFinished, so the next onPageStarted can remove it if it
     * has not yet run.
     */
    public com.google.firebase.crashlytics.internal.common.WebViewClientRunnable timeoutTask;
    public boolean showingFallback;
    public boolean hasError;
    /**
     * True for a load whose URL hasHistoryUrl accepts; errors from such a load are not recorded.
     */
    public boolean blocked;
    public boolean disposed;
    public final View fallbackView;
    /**
     * An empty or null targetUrl makes any page start that hasHistoryUrl does not catch show the
     * fallback view.
     */
    public final String targetUrl;
    public final String hideScript;
    public kotlin.jvm.functions.Function1 onLoaded;
    public Function2 urlHandler;
    public final WebViewHandler errorHandler;

    public ExplainPageWebClient(Context context, View fallbackView, String targetUrl) {
        super(context);
        this.fallbackView = fallbackView;
        this.targetUrl = targetUrl;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.onLoaded = UriConsumer.DEFAULT_URI_HANDLER;
        this.urlHandler = WebViewHandler.DEFAULT_URI_HANDLER;
        this.errorHandler = WebViewHandler.DEFAULT_URL_LISTENER;

        // The script hides the element with id footer, and every element carrying one of the
        // listed class names, by setting display to none. It runs as a javascript: URL loaded into
        // the finished page.
        String jScript = "javascript:/* 不要コンテンツの非表示化 */"
                + "var footerElement = document.getElementById('footer');"
                + "if(footerElement) {"
                + "footerElement.style.display = 'none';"
                + " }"
                + "function hiddenElements(elements) {"
                + "   if(elements.length) {"
                + "       for (var i = 0; i < elements.length; i++) {"
                + "           elements[i].style.display = 'none';"
                + "       }"
                + "   }"
                + "}"
                + "hiddenElements(document.getElementsByClassName('mtp-header'));"
                + "hiddenElements(document.getElementsByClassName('mtp-App__button--3eIIs'));"
                + "hiddenElements(document.getElementsByClassName('mtp-App__buttonWrap--26bOK'));"
                + "hiddenElements(document.getElementsByClassName('mtp-footerNavLink'));"
                + "hiddenElements(document.getElementsByClassName('mtp-footerPublisher'));"
                + "hiddenElements(document.getElementsByClassName('siteHeader'));"
                + "hiddenElements(document.getElementsByClassName('siteHeader cloneHeader'));"
                + "hiddenElements(document.getElementsByClassName('btnSpMenu'));"
                + "hiddenElements(document.getElementsByClassName('spHeaderBreadcrumbArea'));";
        this.hideScript = jScript;
    }

    // Runs after the hide script has been applied and reveals the page.
    public static void dispatchPageFinished(ExplainPageWebClient client, WebView view, String url) {
        // A call after dispose does nothing, so the view stays hidden.
        if (client.disposed) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        client.superOnPageFinished(view, url);
        kotlin.jvm.functions.Function1 onLoaded = client.onLoaded;
        Uri parse = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        // onLoaded gets the finished URL parsed as a Uri; showingFallback is cleared only after
        // the listener has run.
        onLoaded.invoke(parse);
        if (client.showingFallback) {
            client.showingFallback = false;
        }
    }

    public void onPageFinished(@NotNull WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        if (this.disposed) {
            return;
        }
        // A failed main-frame load goes to errorHandler with the view and URL, and nothing is
        // posted, so the view stays as onPageStarted left it.
        if (this.hasError) {
            this.errorHandler.invoke(view, url);
            return;
        }
        com.google.firebase.crashlytics.internal.common.WebViewClientRunnable runnable = new com.google.firebase.crashlytics.internal.common.WebViewClientRunnable(this, view, url, 3);
        this.timeoutTask = runnable;
        // With a script, the task is posted 100 ms after the script URL is loaded; with an empty
        // script, it is posted at once.
        if (TextUtils.isEmpty(this.hideScript)) {
            this.mainHandler.post(runnable);
        } else {
            view.loadUrl(this.hideScript);
            this.mainHandler.postDelayed(runnable, 100);
        }
    }

    public void onPageStarted(@NotNull WebView view, String url, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(view, url, favicon);
        if (this.disposed) {
            return;
        }
        this.hasError = false;
        this.blocked = false;
        // Removing the previous load's task keeps a task queued for that load from running during
        // this one.
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
        // A hasHistoryUrl match is checked before the network and URL checks, so it never shows
        // the fallback. Otherwise no network, an empty url or an empty targetUrl shows the
        // fallback and hides the WebView, and a normal load keeps the WebView invisible until
        // dispatchPageFinished runs.
        if (WebUrls.hasHistoryUrl(view, url)) {
            this.blocked = true;
            view.setVisibility(View.INVISIBLE);
            this.fallbackView.setVisibility(View.GONE);
        } else if (!ApplicationUtil.isNetworkConnected(this.context) || TextUtils.isEmpty(url) || TextUtils.isEmpty(this.targetUrl)) {
            this.showingFallback = true;
            this.fallbackView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.INVISIBLE);
            this.fallbackView.setVisibility(View.GONE);
        }
    }

    public void onReceivedError(@NotNull WebView view, @NotNull WebResourceRequest request, @NotNull WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        if (this.disposed) {
            return;
        } else if (this.blocked || !request.isForMainFrame()) {
            return;
        } else {
            this.hasError = true;
        }
    }

    public void onReceivedHttpError(@NotNull WebView view, @NotNull WebResourceRequest request, @NotNull WebResourceResponse errorResponse) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        if (this.disposed) {
            return;
        } else if (this.blocked || !request.isForMainFrame()) {
            return;
        } else {
            this.hasError = true;
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Even a disposed client answers the handler, so the request does not stay pending.
        if (this.disposed) {
            super.onReceivedSslError(view, handler, error);
        } else if (handler != null) {
            handler.cancel();
        }
    }

    public boolean shouldOverrideUrlLoading(@NotNull WebView view, @NotNull WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        boolean result;
        if (this.disposed) {
            result = super.shouldOverrideUrlLoading(view, request);
            return result;
        }
        Function2 handler = this.urlHandler;
        Uri url = request.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        // The handler must return a Number. -1 defers to the base class, 1 returns true so the
        // WebView does not load the URL, and 0 or any other value returns false so the WebView
        // loads it; e.g. a handler returning 2 behaves like 0.
        int action = ((Number) handler.invoke(view, url)).intValue();
        if (action == -1) {
            result = super.shouldOverrideUrlLoading(view, request);
        } else if (action != 0) {
            if (action != 1) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }

    // Gives the static page-finished callback access to the base implementation.
    private void superOnPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
