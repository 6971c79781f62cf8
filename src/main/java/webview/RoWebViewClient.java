/*
 * Receives navigation events from a configured web view and drives the RoWebViewController's
 * holder views and callback. onPageStarted hides the web view and removes any runnable still
 * pending. onPageLoaded injects a script into the page and posts a new runnable on the main thread
 * 100 ms later. onPageHandled and onErrorPage hide the progress view and report the page type or
 * error. These four handlers return at once while the controller's holder is null. URL routing and
 * the two shouldHandle checks do not depend on the holder.
 */
package webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.config.patterns.QuarovexPage;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

public final class RoWebViewClient implements NavigationListener {
    /**
     * Kept so that onPageStarted can remove it from the handler. onPageLoaded replaces it each
     * time it finds a holder.
     */
    public androidx.appcompat.widget.e pendingRunnable;
    public final RoWebViewController fragmentListener;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread whichever thread
     * posts it.
     */
    public final Handler handler;

    public RoWebViewClient(RoWebViewController roWebViewController) {
        this.fragmentListener = roWebViewController;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onErrorPage(NetworkErrorPage networkErrorPage) {
        RoWebViewController roWebViewController = this.fragmentListener;
        if (roWebViewController.holder == null) {
            return;
        }
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null) {
            // Both the progress view and the web view are set to GONE (8) before the error is
            // reported.
            webViewHolder.progressView.setVisibility(8);
            WebViewHolder webViewHolder2 = roWebViewController.holder;
            if (webViewHolder2 != null) {
                webViewHolder2.webView.setVisibility(8);
                // The error goes straight to the controller's callback, the same target that the
                // controller's onError forwards to.
                roWebViewController.callback.onError(networkErrorPage);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("holder");
        throw null;
    }

    @Override
    public final void onExternalUrl(Uri uri) {
        // Example: an internal URI that is not a special page goes to onOpenExternalUrl, while an
        // external URI or an internal special page goes to onOpenUrl. A null URI is dropped.
        if (uri == null) {
            return;
        }
        if (WebUrls.isInternalUrl(uri) && !WebUrls.isSpecialPage(uri)) {
            RoWebViewController roWebViewController = this.fragmentListener;
            String uri2 = uri.toString();
            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
            roWebViewController.onOpenExternalUrl(uri2);
            return;
        }
        RoWebViewController roWebViewController2 = this.fragmentListener;
        String uri3 = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uri3, "toString(...)");
        roWebViewController2.onOpenUrl(uri3);
    }

    @Override
    public final void onFormResubmit(WebView webView, Message message, Message message2) {
    }

    @Override
    public final void onPageHandled(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        RoWebViewController roWebViewController = this.fragmentListener;
        if (roWebViewController.holder == null) {
            return;
        }
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null) {
            webViewHolder.progressView.setVisibility(8);
            // Only the progress view is changed here; the web view keeps the visibility set in
            // onPageStarted while the page type is forwarded.
            roWebViewController.onPageChanged(pageType);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("holder");
        throw null;
    }

    @Override
    public final void onPageLoaded(WebView webView, String str) {
        RoWebViewController roWebViewController = this.fragmentListener;
        if (roWebViewController.holder == null) {
            return;
        }
        // A new runnable is built for each load. For a load that began with onPageStarted, the
        // previous runnable was already removed from the handler before it is overwritten here.
        this.pendingRunnable = new androidx.appcompat.widget.e(roWebViewController, 11);
        // Hide the parts of the page that are not used in the app
        if (webView != null) {
            // The script is loaded into the page as a javascript: URL before the delayed runnable
            // is posted, so the web view receives it first.
            webView.loadUrl("javascript:/* 不要コンテンツの非表示化 */function hiddenElements(elements) {    if (elements.length) {\n        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }    }}/* ヘッダ */document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';/* フッタ */hiddenElements(document.getElementsByClassName('rnn-footer'));/* 見出し */document.getElementsByClassName('rnn-hero')[0].style.display = 'none';/* タブ */hiddenElements(document.getElementsByClassName('rnn-link__list'));/* 企業インタビュー */document.getElementsByClassName('rnn-tenshokuMinna')[0].style.display = 'none';/* 転職エージェント活用ガイド */document.getElementsByClassName('rnn-tenshokuMinna')[3].style.display = 'none';document.getElementsByClassName('rnn-content')[2].style.paddingBottom = '0px';/* キーワードから探す */document.getElementsByClassName('rnn-content')[3].style.display = 'none';document.getElementsByClassName('rnn-content')[3].style.paddingBottom = '0px';/* みんなの転職（リンク群） */hiddenElements(document.getElementsByClassName('rnn-tenshokuMinna__others'));/* ページ下部の罫線 */document.getElementsByClassName('rnn-quarovex')[0].style.borderBottom='none';/* ログイン */hiddenElements(document.getElementsByClassName('rnn-login'));document.getElementsByClassName('rnn-content')[4].style.paddingBottom = '0px';/* ヘッダ/フッタ 共通 */hiddenElements(document.getElementsByClassName('localResetNamespace'));");
        }
        this.handler.postDelayed(this.pendingRunnable, 100L);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        RoWebViewController roWebViewController = this.fragmentListener;
        if (roWebViewController.holder == null) {
            return;
        }
        androidx.appcompat.widget.e eVar = this.pendingRunnable;
        if (eVar != null) {
            // Removing it stops a runnable posted for the previous page from running while the new
            // page loads.
            this.handler.removeCallbacks(eVar);
        }
        WebViewHolder webViewHolder = roWebViewController.holder;
        if (webViewHolder != null) {
            // INVISIBLE (4) keeps the web view's layout space during the load, unlike the GONE
            // used for an error.
            webViewHolder.webView.setVisibility(4);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("holder");
        throw null;
    }

    @Override
    public final void onRequestRouted(WebResourceRequest webResourceRequest, boolean z) {
    }

    @Override
    public final boolean shouldHandlePage(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        // Quarovex pages are left unhandled; every other page type is handled.
        return !(pageType instanceof QuarovexPage);
    }

    @Override
    public final boolean shouldHandleRequest(WebResourceRequest webResourceRequest) {
        Uri url;
        String uri;
        // A null request or URL produces a null string, which TextUtils.equals compares without
        // throwing. Only an exact match with EXCLUDED_REQUEST_URL returns false.
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            uri = url.toString();
        } else {
            uri = null;
        }
        return !TextUtils.equals(uri, ApiConstants.EXCLUDED_REQUEST_URL);
    }
}
