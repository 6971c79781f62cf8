/*
 * Controls a WebView and an offline view on top of BaseWebViewClient. While a page loads, the
 * WebView is kept hidden, and finishPageLoad makes it visible again. onPageStarted resets the
 * error flags, cancels any pending finish and chooses between the blank, offline and loading
 * displays. onPageFinished either calls pageErrorHandler after a main-frame error or schedules the
 * finish runnable. URL decisions come from urlInterceptor, and disabled turns all of this handling
 * off.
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

import app.common.WebUrls;
import webview.client.BaseWebViewClient;
import calvizo.core.util.ApplicationUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class ResumeWebViewClient extends BaseWebViewClient {

    // true while a page found in the history is loading; load errors are ignored then
    public boolean blocked;
    // trueならこのクライアントでの処理をすべて無効にする
    public boolean disabled;
    // true when a page was started without a network connection
    public boolean offline;
    // true when a load error was received for the current page
    public boolean error;
    /**
     * Runnable for the pending finish of a successful load; it is kept so onPageStarted can remove
     * it from mainHandler before it runs.
     */
    public com.google.firebase.crashlytics.internal.common.WebViewClientRunnable pageFinishedHandler;
    /**
     * Bound to the main looper, so posted finish work runs on the UI thread.
     */
    public final Handler mainHandler;
    // View shown instead of the WebView while offline
    public final View offlineView;

    // ページ読み込み終了後に呼ばれるハンドラー
    public kotlin.jvm.functions.Function1 onPageFinishedCallback;
    // URL読み込み判定用ハンドラー（-1: デフォルト処理, 0: WebViewで読み込む, 1: 読み込まない）
    public Function2 urlInterceptor;
    // エラー受信後のページ読み込み終了時に呼ばれるハンドラー
    public final WebViewHandler pageErrorHandler;
    // 空でなければ、ページ読み込み終了処理の前にこのURLを読み込む
    public final String preloadUrl = "";
    // onPageFinishedの終了処理を予約したらtrue
    public boolean loadStarted;

    /**
     * Installs default handlers for the finish callback, URL decisions and error finish; callers
     * can replace the two non-final ones afterwards.
     */
    public ResumeWebViewClient(Context context, View offlineView) {
        super(context);
        this.offlineView = offlineView;
        this.mainHandler = new Handler(Looper.getMainLooper());
        onPageFinishedCallback = UriConsumer.THIRD_URI_HANDLER;
        urlInterceptor = WebViewHandler.THIRD_URI_HANDLER;
        pageErrorHandler = WebViewHandler.THIRD_URL_LISTENER;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        if (disabled)
            return;

        // After a main-frame error only pageErrorHandler runs; no finish runnable is posted, so
        // nothing here makes the WebView visible.
        if (error) {
            pageErrorHandler.invoke(view, url);
        } else {
            pageFinishedHandler = new com.google.firebase.crashlytics.internal.common.WebViewClientRunnable(this, view, url, 5);

            var preloadUrl = this.preloadUrl;
            // Without a preload URL, the finish is posted to run on a later turn of the main loop;
            // otherwise that URL is loaded first and the finish is delayed by 100 ms.
            if (TextUtils.isEmpty(preloadUrl)) {
                mainHandler.post(pageFinishedHandler);
            } else {
                view.loadUrl(preloadUrl);
                mainHandler.postDelayed(pageFinishedHandler, 100);
            }
            loadStarted = true;
        }
    }

    /**
     * Finish step for a successful load: it shows the WebView, runs the base class finish
     * handling, passes the parsed URL to onPageFinishedCallback and clears offline.
     */
    public static void finishPageLoad(ResumeWebViewClient client, WebView view, String url) {
        Intrinsics.checkNotNullParameter(client, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter(url, "$url");

        // disabled is checked again because it may have been set after the finish was posted and
        // before it runs.
        if (client.disabled)
            return;

        view.setVisibility(View.VISIBLE);
        client.callSuperOnPageFinished(view, url);

        var callback = client.onPageFinishedCallback;
        var parsed = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
        callback.invoke(parsed);

        // offline stays true from a start without network until a later load completes this finish
        // step.
        if (client.offline)
            client.offline = false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(view, url, favicon);
        if (disabled)
            return;

        error = false;
        blocked = false;

        // Removing the pending finish stops a previous page's finish from showing the WebView
        // while the new page loads.
        var handler = pageFinishedHandler;
        if (handler != null)
            mainHandler.removeCallbacks(handler);

        // 履歴URLの場合はブランク画面を表示する
        if (WebUrls.hasHistoryUrl(view, url)) {
            blocked = true;
            view.setVisibility(View.INVISIBLE);
            offlineView.setVisibility(View.GONE);
        } else if(!ApplicationUtil.isNetworkConnected(context)) {
            // ネットワークに接続しないときはオフラインページに遷移する
            offline = true;
            offlineView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            // With a network connection, the WebView stays invisible until the finish step shows
            // it; hiding the offline view clears any earlier offline display.
            view.setVisibility(View.INVISIBLE);
            offlineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        // Errors are ignored while a history page loads, so that page always goes through the
        // normal finish path, and so are a subresource's.
        if (disabled || blocked || !request.isForMainFrame())
            return;
        this.error = true;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        if (disabled || blocked || !request.isForMainFrame())
            return;
        error = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (disabled) {
            super.onReceivedSslError(view, handler, error);
            return;
        }

        // デフォルトの処理。証明書のエラーの場合は基本的に表示をキャンセルする
        if (handler != null)
            handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        if (disabled)
            // default behavior
            return super.shouldOverrideUrlLoading(view, request);

        // Any code other than -1, 0 and 1 keeps the load in the WebView, as 0 does; 1 only refuses
        // the load and takes no other action here.
        switch (((Number) this.urlInterceptor.invoke(view, request.getUrl())).intValue()) {
            case -1:
                // default behavior
                return super.shouldOverrideUrlLoading(view, request);
            case 0:
                return false;
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Gives the static finishPageLoad access to BaseWebViewClient.onPageFinished, which it cannot
     * reach through super.
     */
    private void callSuperOnPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
