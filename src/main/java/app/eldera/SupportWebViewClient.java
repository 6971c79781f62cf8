/*
 * Controls navigation in the support WebView. After each load it records the page, tracks the
 * registration and completion pages, and injects a script into the registration page. Requests for
 * internal URLs stay in the WebView and external ones are sent to the browser through
 * ExternalBrowserHandler. Three fields carry state across calls: currentUrl, entryPageSeen and
 * redirected. After the agent entry page has loaded, the next jobs.example link sets redirected
 * and finishes the host activity, and every later navigation is stopped.
 */
package app.eldera;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.repro.android.Repro;

import java.util.regex.Pattern;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import app.callbacks.CallbackDispatcher;
import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.request.StringUtils;
import tracking2.EventLogger;
import tracking2.LogEvent;
import app.tracking2.AldeRaEvents;
import app.tracking2.TrackingEvents;
import webview.client.BaseWebViewClient;

public final class SupportWebViewClient extends BaseWebViewClient {
    public static final int UNSET_INDEX;
    /**
     * Set once a jobs.example link follows the entry page, and never cleared in this class.
     */
    public boolean redirected;
    /**
     * Set when the agent entry page loads. Only then can a jobs.example link end the flow.
     */
    public boolean entryPageSeen;
    public final ExternalBrowserHandler browserHandler;
    /**
     * The last finished URL, or "" when there is none. isCurrentPage reads it.
     */
    public String currentUrl;

    static {
        UNSET_INDEX = 0;
    }

    public SupportWebViewClient(Context context, ExternalBrowserHandler browserHandler) {
        super(context);
        this.browserHandler = browserHandler;
        currentUrl = "";
    }

    @Override
    public final void afterPageFinished(WebView view, String url) {
        // A null URL becomes "", so every isCurrentPage check below returns false.
        currentUrl = url == null ? "" : url;
        boolean isRegisterPage = isCurrentPage("cf_s05520.jsp");
        Context context = this.context;
        if (isRegisterPage) {
            TrackingEvents.sendEvent(context, AldeRaEvents.spNabitekiRegister);
            EventLogger.log(LogEvent.NAVI_TEKI_REGISTER, null);
        }
        if (isCurrentPage("cf_s05540.jsp")) {
            TrackingEvents.sendEvent(context, AldeRaEvents.spNabitekiComplete);
            Repro.track("NabitekiComplete");
            EventLogger.log(LogEvent.NAVI_TEKI_COMPLETE, null);
        }
        // Only the registration page gets the script. It edits the header and hides elements by
        // class name, so it depends on those classes existing on the page.
        if (isCurrentPage("cf_s05520.jsp") && view != null) {
            view.loadUrl("javascript:/* \u30d8\u30c3\u30c0\u306e\u30ea\u30f3\u30af\u89e3\u9664\u3001\u30b0\u30ed\u30ca\u30d3\u975e\u8868\u793a\u5316 */document.getElementsByClassName('rnn-icon--headerLogo')[0].parentNode.removeAttribute('href');document.getElementsByClassName('rnn-header__inner')[0].style.height = '65px';document.getElementsByClassName('rnn-header__menu')[0].style.display = 'none';/* \u4e0d\u8981\u30b3\u30f3\u30c6\u30f3\u30c4\u306e\u975e\u8868\u793a\u5316 */function hiddenElements(elements) {    if(elements.length) {        for (var i = 0; i < elements.length; i++) { elements[i].style.display = 'none'; }    }}hiddenElements(document.getElementsByClassName('localResetNamespace'));hiddenElements(document.getElementsByClassName('rnn-login'));hiddenElements(document.getElementsByClassName('rnn-footer'));");
        }
    }

    /**
     * Matches with contains rather than equals, so "xcf_s05520.jsp" also matches, unlike
     * trackPageUrl. An empty URL, a parse error or an empty last segment gives false.
     */
    public final boolean isCurrentPage(String page) {
        if (TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(currentUrl);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        } catch (Exception e) {
            return false;
        }
        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return false;
        }
        Intrinsics.checkNotNull(lastPathSegment);
        return StringUtils.contains(lastPathSegment, page);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {}

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null request is left to the base client.
        if (request == null) {
            return super.shouldInterceptRequest(view, request);
        }
        // Only URLs that isExternalUrl flags go further; all others keep the base handling.
        if (!WebUrls.isExternalUrl(request.getUrl().toString())) {
            return super.shouldInterceptRequest(view, request);
        }
        Uri url = request.getUrl();
        Uri url1 = request.getUrl();
        String s;
        if (url1 == null || (s = url1.toString()) == null) {
            s = "";
        }
        int i = 0;
        // A request is external when it is neither internal nor exactly BASE_URL, or when
        // isSpecialPage flags it.
        if (url1 != null
                && (!WebUrls.isInternalUrl(Uri.parse(s)) && !ApiConstants.BASE_URL.equals(s) || WebUrls.isSpecialPage(url1))) {
            i = 1;
        }
        if (i != 0) {
            Context context;
            if (view != null) {
                context = view.getContext();
            } else {
                context = null;
            }
            Activity activity;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                // shouldInterceptRequest runs off the UI thread, so the work is posted to the
                // activity's UI thread. Without an Activity context, nothing is posted.
                activity.runOnUiThread(new com.google.firebase.crashlytics.internal.common.WebViewClientRunnable(view, this, url, 2));
            }
        }
        if (i != 0) {
            // Returning null lets the WebView load the request normally while the posted work
            // runs.
            return null;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        GalvaNixWebViewActivity activity = null;
        Uri url;
        if (request != null) {
            url = request.getUrl();
        } else {
            url = null;
        }
        String s;
        if (url == null || (s = url.toString()) == null) {
            s = "";
        }
        boolean shouldOverrideUrlLoading;
        if (url == null) {
            shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, request);
        } else {
            // Once redirected is set, every navigation is stopped and reported as handled.
            if (redirected) {
                if (view != null) {
                    view.stopLoading();
                }
            } else {
                boolean entryPageSeen = this.entryPageSeen;
                ExternalBrowserHandler browserHandler = this.browserHandler;
                if (!entryPageSeen || !Pattern.compile("^https://jobs.example/?.*").matcher(s).find()) {
                    // The entry page loads inside the WebView and enables the jobs.example check.
                    if (Pattern.compile("^https://.*www.agent.example/entry/cm/.*").matcher(s).find()) {
                        this.entryPageSeen = true;
                        return false;
                    }
                    ThreadLocal threadLocal = WebUrls.sharedThreadLocal;
                    // A cf_s11010.jsp URL with a host opens migrate-or-register, and only when the
                    // host activity is a GalvaNixWebViewActivity. Otherwise nothing happens, but
                    // the navigation is still reported as handled.
                    if (!TextUtils.isEmpty(Uri.parse(s).getHost())
                            && Pattern.compile(".*cf_s11010.jsp.*").matcher(s).find()) {
                        CommonFragmentActivity myActivity = browserHandler.fragment.getBaseActivity();
                        if (myActivity instanceof GalvaNixWebViewActivity) {
                            activity = (GalvaNixWebViewActivity) myActivity;
                        }
                        if (activity != null) {
                            CallbackDispatcher dispatcher = new CallbackDispatcher(activity, 6);
                            activity.listener.openMigrateOrRegister(activity, dispatcher, false);
                        }
                    } else {
                        // Internal or BASE_URL pages that are not special stay in the WebView.
                        // Anything else stops loading and opens in the external browser.
                        if ((WebUrls.isInternalUrl(Uri.parse(s)) || ApiConstants.BASE_URL.equals(s)) && !WebUrls.isSpecialPage(url)) {
                            return false;
                        }
                        if (view != null) {
                            view.stopLoading();
                        }
                        browserHandler.openBrowser(s);
                    }
                } else {
                    redirected = true;
                    if (view != null) {
                        view.stopLoading();
                    }
                    browserHandler.fragment.getBaseActivity().finish();
                }
            }
            // Every non-null URL that reaches this point is reported as handled, so the WebView
            // does not load it.
            shouldOverrideUrlLoading = true;
        }
        return shouldOverrideUrlLoading;
    }
}
