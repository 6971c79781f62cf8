/*
 * Routes WebView navigations to app screens. shouldInterceptRequest, called off the UI thread, and
 * shouldOverrideUrlLoading both feed candidate requests to routeRequest, which classifies the URL
 * into a PageType and lets the NavigationListener decide whether the app takes it over. The
 * volatile requestHandled flag carries that result between the two callbacks and is cleared in
 * onPageFinished. The page lifecycle callbacks track a main-frame error page, an optional
 * pendingUrl to load after the current page, and a history clear that follows that load.
 */
package app.config.patterns;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Set;

import app.analytics3.AppLogger;
import app.common.WebUrls;
import kotlin.Lazy;
import core.NullSafe;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.request.RegexPattern;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

/**
 * WebViewClient that routes intercepted requests
 * and tracks navigation outcomes.
 */
public final class RouteWebViewClient extends WebViewClient {

    /**
     * Matched against the URL path after the fixed-path switch finds nothing; a match yields a
     * SitePage and wins over altRoutePathMatcher.
     */
    public static final Lazy routePathMatcher = LazyKt.lazy(UrlPatternConfig.routePathMatcher);

    /**
     * Tried only when routePathMatcher fails; a match yields an AppLinkPageType.
     */
    public static final Lazy altRoutePathMatcher = LazyKt.lazy(UrlPatternConfig.altRoutePathMatcher);

    /**
     * May be null; every callback checks it, and without a listener routeRequest always returns
     * false.
     */
    public NavigationListener listener;

    /**
     * Set by the error callbacks for main-frame requests and cleared in onPageStarted; while set,
     * onPageFinished reports it instead of loading pendingUrl or reporting the page as loaded.
     */
    public NetworkErrorPage errorPage;
    /**
     * Assigned outside this class; onPageFinished loads it once the current page finishes, then
     * clears it.
     */
    public String pendingUrl;
    /**
     * Set to true when a resume registration URL is routed; this class never resets or reads it.
     */
    public boolean redirectFlag;
    /**
     * True between starting the pendingUrl load and the next finished page, which then clears the
     * WebView history.
     */
    public boolean clearHistoryPending;
    /**
     * Written from shouldInterceptRequest on a WebView background thread and read in
     * shouldOverrideUrlLoading on the UI thread, hence volatile.
     */
    public volatile boolean requestHandled;

    /**
     * Classifies the request URL into a PageType in stages: a few fixed URL checks, then the
     * labelled block that may produce an ExternalPage, then path lookups. With a PageType the
     * listener's shouldHandlePage decides; without one, shouldHandleRequest decides for the raw
     * request. Either way onRequestRouted is reported whenever a listener exists, and the positive
     * follow-up callback fires only when handled.
     */
    public final boolean routeRequest(WebResourceRequest request) {
        Uri url = request.getUrl();
        // Captured once because ExternalPageType and DownloadPageType record whether the user
        // triggered the navigation.
        boolean hasGesture = request.hasGesture();
        boolean handled = false;
        PageType pageType = null;
        // A null URL skips classification and goes straight to shouldHandleRequest.
        if (url != null) {
            // These two fixed checks run before any pattern set, so a logout or resume
            // registration URL is never turned into an ExternalPage.
            if (WebUrls.isRnnLogoutUrl(url)) {
                pageType = new ShareUri(url);
            } else if (WebUrls.isResumeRegistrationUrl(url)) {
                this.redirectFlag = true;
                pageType = new ErrorPageType(url);
            } else {
                String host = url.getHost();
                // One specific host is always handed out as an ExternalPage, ahead of every
                // pattern rule.
                if (host != null && host.equals("report-a-job.jobsearch.example")) {
                    pageType = new ExternalPage(url);
                } else {
                    String urlText = url.toString();
                    // Decides whether the URL is handed over as an external page
                    ExternalPage externalPage;
                    // The labelled block sets externalPage once and leaves via break; a non-null
                    // result skips the path lookups below, null lets them run.
                    resolved:
                    {
                        if (Intrinsics.areEqual(url.getScheme(), "mailto")) {
                            externalPage = new ExternalPage(url);
                            break resolved;
                        }
                        // Exempt URLs are replaced by the home URL, so the page opened is
                        // ApiConstants.HOME_URL, not the requested one. A URL matching both exempt
                        // and blocked patterns is not exempt and continues to the host checks.
                        if (((RegexPattern) UrlPatterns.exemptUrlPatterns.getValue()).matches(urlText)
                                && !((RegexPattern) UrlPatterns.blockedUrlPatterns.getValue()).matches(urlText)) {
                            Object parsed;
                            try {
                                parsed = Uri.parse(ApiConstants.HOME_URL);
                            } catch (Throwable error) {
                                parsed = AppLogger.failureOf(error);
                            }
                            // If parsing threw, the captured failure makes exceptionOf non-null
                            // and the result is null, so the path lookups run instead.
                            if (NullSafe.exceptionOf(parsed) == null) {
                                externalPage = new ExternalPage((Uri) parsed);
                                break resolved;
                            }
                            externalPage = null;
                            break resolved;
                        }
                        String urlString = url.toString();
                        String urlHost = url.getHost();
                        if (urlHost == null) {
                            urlHost = "";
                        }
                        // Decides whether the URL must also match a browser pattern before the
                        // app-link and host checks; it stays true for about: URLs.
                        boolean checkBrowserPatterns = true;
                        if (!Intrinsics.areEqual(url.getScheme(), "about")) {
                            // On other hosts the browser check is skipped when an external URL
                            // pattern matches the whole URL; otherwise it applies only if the host
                            // matches an external host pattern, and is skipped when it does not.
                            if (!Intrinsics.areEqual(urlHost, "next.jobsite.example")
                                    && !Intrinsics.areEqual(urlHost, "next.jobsite.example")) {
                                boolean urlMatched = false;
                                for (Object pattern : (Set) UrlPatterns.externalUrlPatterns.getValue()) {
                                    if (((RegexPattern) pattern).matches(urlString)) {
                                        urlMatched = true;
                                        break;
                                    }
                                }
                                if (urlMatched) {
                                    checkBrowserPatterns = false;
                                } else {
                                    boolean hostMatched = false;
                                    for (Object pattern : (Set) UrlPatterns.externalHostPatterns.getValue()) {
                                        if (((RegexPattern) pattern).matches(urlHost)) {
                                            hostMatched = true;
                                            break;
                                        }
                                    }
                                    checkBrowserPatterns = hostMatched;
                                }
                            } else {
                                // On the main site the browser check applies only when no
                                // main-site pattern matches. Example: a main-site URL matching one
                                // of mainSitePatterns sets the flag false and goes straight to the
                                // app-link check.
                                boolean siteMatched = false;
                                for (Object pattern : (Set) UrlPatterns.mainSitePatterns.getValue()) {
                                    if (((RegexPattern) pattern).matches(urlString)) {
                                        siteMatched = true;
                                        break;
                                    }
                                }
                                checkBrowserPatterns = !siteMatched;
                            }
                        }
                        if (checkBrowserPatterns) {
                            boolean browserMatched = false;
                            for (Object pattern : (Set) UrlPatterns.browserUrlPatterns.getValue()) {
                                if (((RegexPattern) pattern).matches(urlText)) {
                                    browserMatched = true;
                                    break;
                                }
                            }
                            // When the check applies and no browser pattern matches, the URL is
                            // not external and goes to the path lookups.
                            if (!browserMatched) {
                                externalPage = null;
                                break resolved;
                            }
                        }
                        boolean appLinkMatched = false;
                        for (Object pattern : (Set) UrlPatterns.appLinkPatterns.getValue()) {
                            if (((RegexPattern) pattern).matches(urlText)) {
                                appLinkMatched = true;
                                break;
                            }
                        }
                        // An app-link match is external whatever the host.
                        if (appLinkMatched) {
                            externalPage = new ExternalPage(url);
                            break resolved;
                        }
                        // On the primary host the remaining rules are skipped and the result is
                        // null. Elsewhere an internal path match makes the URL external, and so
                        // does failing every fallback pattern; only a URL matching a fallback but
                        // no internal pattern stays null.
                        if (!Intrinsics.areEqual(url.getHost(), (String) UrlPatterns.primaryHost.getValue())) {
                            boolean internalMatched = false;
                            for (Object pattern : (Set) UrlPatterns.internalPathPatterns.getValue()) {
                                if (((RegexPattern) pattern).matches(urlText)) {
                                    internalMatched = true;
                                    break;
                                }
                            }
                            if (internalMatched) {
                                externalPage = new ExternalPage(url);
                                break resolved;
                            }
                            boolean fallbackMatched = false;
                            for (Object pattern : (Set) UrlPatterns.fallbackPatterns.getValue()) {
                                if (((RegexPattern) pattern).matches(urlText)) {
                                    fallbackMatched = true;
                                    break;
                                }
                            }
                            if (!fallbackMatched) {
                                externalPage = new ExternalPage(url);
                                break resolved;
                            }
                        }
                        externalPage = null;
                    }
                    if (externalPage != null) {
                        pageType = externalPage;
                    } else {
                        String path = url.getPath();
                        PageType pathPageType = null;
                        if (path != null) {
                            // Exact path strings, so a trailing slash matters except where both
                            // forms are listed; this switch is tried before the pattern matchers.
                            switch (path) {
                                case "/search/": {
                                    pathPageType = new SearchPageType(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s15010.jsp": {
                                    pathPageType = new OfferListPage(url);
                                    break;
                                }
                                case "/rnc/docs/cp_i11020.jsp":
                                case "/rnc/docs/cf_s11060.jsp":
                                case "/rnc/docs/cf_s11110.jsp": {
                                    pathPageType = new MemberPageType(url);
                                    break;
                                }
                                case "/tenshokuknowhow":
                                case "/tenshokuknowhow/": {
                                    pathPageType = new QuarovexPage(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s11010.jsp": {
                                    pathPageType = new ExternalPageType(url, hasGesture);
                                    break;
                                }
                                case "/rnc/docs/cf_s11050.jsp": {
                                    pathPageType = new HomePageType(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s00520.jsp": {
                                    pathPageType = new ExaminationPage(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s00570.jsp": {
                                    pathPageType = new EntriesPage(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s00580.jsp": {
                                    pathPageType = new DraftsPage(url);
                                    break;
                                }
                                case "/rnc/docs/cp_s05910.jsp":
                                case "/rnc/docs/cf_s01920.jsp":
                                case "/rnc/docs/cf_s01980.jsp": {
                                    pathPageType = new PlainUri(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s00610.jsp": {
                                    pathPageType = new ViewedPage(url);
                                    break;
                                }
                                case "/rnc/docs/cf_s07210.jsp":
                                case "/rnc/docs/cp_s07210.jsp":
                                case "/mbr_guid": {
                                    pathPageType = new DownloadPageType(url, hasGesture);
                                    break;
                                }
                                case "/rnc/docs/cf_s01960.jsp": {
                                    FlaggedUri flaggedUri = new FlaggedUri(url);
                                    pathPageType = flaggedUri;
                                    // The flag is forced false after construction, so
                                    // PageNavigator passes false to setPendingFragment for this
                                    // path.
                                    flaggedUri.flagged = false;
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                        // Second pass for paths the switch did not know: the two matchers first,
                        // then a further set of exact paths.
                        if (pathPageType == null) {
                            String pagePath = url.getPath();
                            if (pagePath != null) {
                                if (((RegexPattern) routePathMatcher.getValue()).matches(pagePath)) {
                                    pathPageType = new SitePage(url);
                                } else if (((RegexPattern) altRoutePathMatcher.getValue()).matches(pagePath)) {
                                    pathPageType = new AppLinkPageType(url);
                                } else {
                                    switch (pagePath) {
                                        case "/rnc/docs/cf_i01450.jsp": {
                                            pathPageType = new IgnoredPage(url);
                                            break;
                                        }
                                        case "/rnc/docs/cf_s01410_b.jsp":
                                        case "/rnc/docs/cf_s01410.jsp": {
                                            pathPageType = new BrowserPage(url);
                                            break;
                                        }
                                        case "/rnc/docs/cf_s05522.jsp": {
                                            pathPageType = new DeepLinkUri(url);
                                            break;
                                        }
                                        case "/rnc/docs/cf_s01880.jsp": {
                                            pathPageType = new WebUri(url);
                                            break;
                                        }
                                        case "/rnc/docs/cf_i22010.jsp":
                                        case "/rnc/docs/cf_s06094.jsp": {
                                            pathPageType = new ExternalPage(url);
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // If nothing matched, pageType stays null and the request is treated as
                        // unrouted below.
                        if (pathPageType != null) {
                            pageType = pathPageType;
                        }
                    }
                }
            }
        }
        if (pageType != null) {
            if (this.listener != null) {
                // A recognised page is still not handled if shouldHandlePage returns false.
                handled = listener.shouldHandlePage(pageType);
            }
            if (this.listener != null) {
                listener.onRequestRouted(request, handled);
            }
            // onPageHandled follows onRequestRouted, so listeners see the routing report first.
            if (handled && this.listener != null) {
                listener.onPageHandled(pageType);
            }
            return handled;
        }
        // Unrecognised URLs are offered as the raw request, and a positive answer is reported
        // through onExternalUrl with the possibly null URL.
        if (this.listener != null) {
            handled = listener.shouldHandleRequest(request);
        }
        if (this.listener != null) {
            listener.onRequestRouted(request, handled);
        }
        if (handled && this.listener != null) {
            listener.onExternalUrl(url);
        }
        return handled;
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.listener != null) {
            listener.onFormResubmit(view, dontResend, resend);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Clears the flag so the next navigation is routed again by shouldOverrideUrlLoading.
        this.requestHandled = false;
        final NetworkErrorPage errorPage = this.errorPage;
        // A recorded error page takes priority: it is reported and pendingUrl is left for a later
        // finish.
        if (errorPage != null) {
            if (this.listener != null) {
                listener.onErrorPage(errorPage);
            }
            return;
        }
        final String pendingUrl = this.pendingUrl;
        if (pendingUrl != null) {
            // Marks the history for clearing when the pending page finishes. Example: with
            // pendingUrl set to P, this finish starts P and clears pendingUrl; P's own finish then
            // clears the history and reports onPageLoaded.
            this.clearHistoryPending = true;
            // With no view, pendingUrl is kept so a later finish can load it.
            if (view == null) {
                return;
            }
            view.loadUrl(pendingUrl);
            this.pendingUrl = null;
        } else {
            if (this.clearHistoryPending) {
                if (view != null) {
                    view.clearHistory();
                }
                this.clearHistoryPending = false;
            }
            if (this.listener != null) {
                listener.onPageLoaded(view, url);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Drops the error from an earlier load so it cannot be reported for this one.
        this.errorPage = null;
        if (this.listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources are ignored; only the main frame produces an error page.
        if (request != null && request.isForMainFrame()) {
            this.errorPage = new NetworkErrorPage(request.getUrl());
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request != null && request.isForMainFrame()) {
            this.errorPage = new NetworkErrorPage(request.getUrl());
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; no case proceeds.
        handler.cancel();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request == null) {
            return super.shouldInterceptRequest(view, request);
        }
        ThreadLocal threadHolder = WebUrls.sharedThreadLocal;
        final Uri requestUrl = request.getUrl();
        // Requests whose last path segment is this page are never routed and load normally.
        if (requestUrl != null && TextUtils.equals(requestUrl.getLastPathSegment(), "cf_i08400.jsp")) {
            return super.shouldInterceptRequest(view, request);
        }
        Uri url = request.getUrl();
        if (url == null) {
            return super.shouldInterceptRequest(view, request);
        }
        String lastPath = url.getLastPathSegment();
        // A URL with no last segment counts as a JSP page match.
        boolean matchesJspPage = lastPath == null || WebUrls.jspPattern.matcher(lastPath).matches();
        boolean isExcludedPage = TextUtils.equals(lastPath, "cf_i00500.jsp")
                || TextUtils.equals(lastPath, "cp_iDelCnsdr.jsp");
        boolean matchesSearchPage = WebUrls.searchPagePattern.matcher(url.toString()).matches();
        // Requires a main-frame load or a user gesture, so background subresource requests are not
        // routed.
        boolean isUserNavigation = request.isForMainFrame() || request.hasGesture();
        // && binds tighter than ||, so the test reads (JSP page and not excluded, or search page)
        // and user navigation. Example: an excluded page whose full URL matches the search pattern
        // is still routed.
        if ((matchesJspPage && !isExcludedPage || matchesSearchPage) && isUserNavigation) {
            // Stores the outcome for shouldOverrideUrlLoading; the null and default responses both
            // leave loading to the WebView, so routing takes effect through requestHandled and the
            // listener callbacks.
            requestHandled = routeRequest(request);
            if (requestHandled) {
                return null;
            }
            return super.shouldInterceptRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request == null) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        ThreadLocal threadHolder = WebUrls.sharedThreadLocal;
        final Uri requestUrl = request.getUrl();
        if (requestUrl != null && TextUtils.equals(requestUrl.getLastPathSegment(), "cf_i08400.jsp")) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        // If interception already handled this navigation, the default answer is used so
        // routeRequest and its callbacks do not run twice; otherwise the request is routed now and
        // the result both stored and returned, true stopping the WebView from loading it.
        return this.requestHandled ? super.shouldOverrideUrlLoading(view, request) : (this.requestHandled = routeRequest(request));
    }
}
