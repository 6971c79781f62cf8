/*
 * Steers a diagnostic web page. When a navigation toward the keyword search list starts, it moves
 * the URL onto the app's base URL and hands it to the hosting screen instead of showing it. When a
 * page finishes, it injects JavaScript that hides header, footer and other blocks. Each finished
 * page posts a delayed task on the main-thread handler, and the next page start cancels it if it
 * is still pending. The suppressed flag stops all three callbacks from acting, and the top page
 * sends tracking after it finishes.
 */
package app.search;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.common.AppUrlUtil;
import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.tracking2.KarteUtil;
import app.tracking2.ScreenType;
import app.tracking2.TrackingEvents;

import link.LinkType;

import util.CollectionUtils;

import java.util.regex.Matcher;

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity;
import jp.co.solnevan.rikunabinext.fragment.search.DiagnoseWebViewFragment;

import webview.client.BaseWebViewClient;

public final class DiagnoseWebViewClient extends BaseWebViewClient {

    /**
     * Bound to the main looper, so the delayed task posted in onPageFinished runs on the UI
     * thread.
     */
    public final Handler handler;
    public final DiagnoseListener listener;
    /**
     * Most recent task posted by onPageFinished, kept so that onPageStarted can cancel it if a new
     * load begins within the 100 ms delay.
     */
    public androidx.constraintlayout.motion.widget.a_2 pendingHideTask;
    /**
     * When true, each override returns right after its superclass call, or at once in
     * afterPageFinished.
     */
    public boolean suppressed;

    public DiagnoseWebViewClient(CommonFragmentActivity activity, DiagnoseListener listener) {
        super(activity);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (suppressed) return;
        androidx.constraintlayout.motion.widget.a_2 Pending = pendingHideTask;
        // Cancels the task left by the previous page's finish, so it cannot run once a new load
        // has begun.
        if (Pending != null) handler.removeCallbacks(Pending);
        UrlMatchType matchType = UrlMatchType.KW_SEARCH_N_LIST;
        // A null URL is treated as an empty string both here and below.
        if (matchType.matches(url == null ? "" : url)) {
            DiagnoseListener listener = this.listener;
            if (listener != null) {
                String receivedUrl = url == null ? "" : url;
                Matcher matcher = matchType.pattern.matcher(receivedUrl);
                // If find() fails, the URL is passed on unchanged.
                if (matcher.find()) {
                    String baseUrl = AppUrlUtil.getBaseUrl();
                    // Starts one character before the match. If the match begins right after a
                    // slash, the slash is kept, and the path from it is joined to the app's base
                    // URL, replacing the original scheme and host.
                    String path = receivedUrl.substring(matcher.start() - 1);
                    Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
                    receivedUrl = CollectionUtils.join(baseUrl, path);
                }
                // The listener is taken to be the fragment; a listener of any other type makes
                // this cast throw ClassCastException.
                DiagnoseWebViewFragment fragment = (DiagnoseWebViewFragment) listener;
                DiagnoseNavigationHost host = fragment.navigationHost;
                // A host that handles URLs itself gets the rewritten URL. Any other non-null host
                // is cast to the activity, which either passes an external URL on or stores a
                // search-list request in a static field, and then finishes in both cases.
                if (host instanceof DiagnoseWebViewFragment.WebEventListener) {
                    ((DiagnoseWebViewFragment.WebEventListener) host).handleUrl(receivedUrl);
                } else if (host != null) {
                    BaseFragmentActivity activity = (DiagnoseWebViewActivity) host;
                    if (WebUrls.isExternalUrl(receivedUrl)) {
                        com.bumptech.glide.c_2.U(activity, receivedUrl);
                        activity.finish();
                    } else {
                        com.bumptech.glide.d_2.a_3 = LinkType.SEARCH_LIST.toRequest(receivedUrl);
                        activity.finish();
                    }
                }
                // A matching URL returns without hiding the view, whether or not a listener
                // exists.
                return;
            }
            return;
        }
        // Every page that does not match the search-list pattern starts out invisible; 4 is
        // View.INVISIBLE.
        if (view != null) view.setVisibility(4);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (suppressed) return;
        // Both checks are independent, so a URL that matches both patterns gets both scripts.
        if (UrlMatchType.DIAGNOSE_TOP.matches(url == null ? "" : url) && view != null) {
            view.loadUrl("javascript:/* \u4e0d\u8981\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u975e\u8868\u793a\u5316 */function hiddenDiv(elements) {   if (elements.length) {       for (var i = 0; i < elements.length; i++) {           elements[i].style.display = 'none';       }   }}hiddenDiv(document.getElementsByClassName('rnn-header'));hiddenDiv(document.getElementsByClassName('rnn-footer'));");
        }
        if (UrlMatchType.DIAGNOSE_RESULT.matches(url == null ? "" : url) && view != null) {
            // On the result page, two more blocks are hidden in addition to the header and footer.
            view.loadUrl("javascript:/* \u4e0d\u8981\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u975e\u8868\u793a\u5316 */function hiddenDiv(elements) {   if (elements.length) {       for (var i = 0; i < elements.length; i++) {           elements[i].style.display = 'none';       }   }}hiddenDiv(document.getElementsByClassName('rnn-header'));hiddenDiv(document.getElementsByClassName('rnn-resultLogin'));hiddenDiv(document.getElementsByClassName('rnn-resultQuarovex'));hiddenDiv(document.getElementsByClassName('rnn-footer'));");
        }
        // Posted after every finished page that is not suppressed, even when view is null.
        // Overwriting the field means only the latest task can be cancelled from onPageStarted.
        androidx.constraintlayout.motion.widget.a_2 listAndRecommendTask = new androidx.constraintlayout.motion.widget.a_2(6, this, view);
        this.pendingHideTask = listAndRecommendTask;
        this.handler.postDelayed(listAndRecommendTask, 100L);
    }

    @Override
    public final void afterPageFinished(WebView view, String url) {
        if (suppressed) return;
        // Only the top page sends the screen event and the Karte view, and only when a listener is
        // set; the same fragment cast applies.
        if (UrlMatchType.DIAGNOSE_TOP.matches(url == null ? "" : url)) {
            DiagnoseListener listener = this.listener;
            if (listener != null) {
                DiagnoseWebViewFragment fragment = (DiagnoseWebViewFragment) listener;
                TrackingEvents.sendEvent(fragment.getBaseActivity(), TrackingEvents.tekishokushindanScreen);
                KarteUtil.sendCustomObjectView(ScreenType.OTHER, null);
            }
        }
    }
}
