/*
 * Forwards WebView navigation callbacks to one host object and picks the behaviour from an int
 * type fixed at construction. Each callback switches on that type, casts target to the matching
 * host class, and mostly sets the progress indicator and web view visibility (0 visible, 8 gone)
 * before passing the event on to the host. In a typical load, onRequestRouted shows progress,
 * onPageStarted marks the start for the default type, and onPageLoaded, onPageHandled, onErrorPage
 * or onExternalUrl hide progress and either show or hide the web view. Callbacks that touch a
 * holder do nothing while the host's holder is null. The filters shouldHandleRequest and
 * shouldHandlePage never touch the holder.
 */
package app.webview3;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.webview4.RoWebViewController;
import history.HistoryTab;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import app.config.patterns.AppLinkPageType;
import app.config.patterns.AppUri;
import app.config.patterns.DeepLinkUri;
import app.config.patterns.DownloadPageType;
import app.config.patterns.DraftsPage;
import app.config.patterns.EntriesPage;
import app.config.patterns.ExaminationPage;
import app.config.patterns.ExternalPageType;
import app.config.patterns.FlaggedUri;
import app.config.patterns.IgnoredPage;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.SettingsPageType;
import app.config.patterns.SitePage;
import app.config.patterns.ViewedPage;
import app.config.patterns.WebUri;
import app.util.pattern.RoPageController;
import app.util.pattern.RoSimplePageController;
import app.ro.list.WebViewPresenter2;
import webview.RoWebViewDelegate;

/**
 * Adapter for eight host kinds chosen by type: 0 WebViewController, 1 RoWebViewDelegate, 2
 * RoPageController, 3 RoSimplePageController, 4 RoWebViewController, 5 WebViewPresenter2, 6
 * app.config.patterns.WebViewController, any other value ro.braratra.RoWebViewDelegate. Every callback that uses
 * target casts it by this table, so a mismatched pair fails with ClassCastException there.
 */
public final class WebViewClientAdapter implements NavigationListener {
    /**
     * Set once in the constructor, so an adapter serves one host kind for its whole life. The
     * object passed as target must be of the class this value maps to, or the first cast throws.
     */
    public final int type;
    /**
     * Kept as the shared interface type and cast to the concrete host inside each callback branch.
     */
    public final RoPageHost target;

    /**
     * The host comes first and the type second; swapping hosts means building a new adapter.
     */
    public WebViewClientAdapter(RoPageHost roPageHost, int i) {
        this.type = i;
        this.target = roPageHost;
    }

    @Override
    public final boolean shouldHandleRequest(WebResourceRequest request) {
        // Only types 0 and 5 inspect the request; every other type answers false without reading
        // it.
        switch (this.type) {
            case 0: {
                boolean redirect;
                if (request != null) {
                    redirect = request.isRedirect();
                } else {
                    redirect = false;
                }
                boolean result = false;
                // For type 0 a redirect always yields false; only direct requests reach the
                // page-name check below.
                if (!redirect) {
                    if (redirect) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Uri url;
                    String page;
                    if (request == null || (url = request.getUrl()) == null
                            || (page = url.getLastPathSegment()) == null) {
                        // The empty string matches none of the six names below, so a request with
                        // no URL or no path segment yields true for type 0.
                        page = "";
                    }
                    // Type 0 turns away the six listed final path segments and accepts every other
                    // one. For example, a direct request ending in cp_s07210.jsp gives false,
                    // while one ending in index.jsp gives true.
                    result = !(Intrinsics.areEqual(page, "cp_s07210.jsp")
                            || Intrinsics.areEqual(page, "cp_i11010.jsp")
                            || Intrinsics.areEqual(page, "cf_s00615.jsp")
                            || Intrinsics.areEqual(page, "cf_s01900.jsp")
                            || Intrinsics.areEqual(page, "cp_s01960.jsp")
                            || Intrinsics.areEqual(page, "cp_s01880.jsp"));
                }
                return result;
            }
            case 5: {
                Uri url;
                if (request != null) {
                    url = request.getUrl();
                } else {
                    url = null;
                }
                // For type 5 a missing URL or either of these two segments gives false before the
                // positive list below is checked.
                if (url == null || TextUtils.equals(url.getLastPathSegment(), "cf_s15000.jsp")
                        || TextUtils.equals(url.getLastPathSegment(), "cf_s15010.jsp")) {
                    return false;
                }
                // Type 5 works the other way from type 0: only these four final segments give
                // true, so index.jsp gives false here.
                return TextUtils.equals(url.getLastPathSegment(), "cp_s06332.jsp")
                        || TextUtils.equals(url.getLastPathSegment(), "cp_s06060.jsp")
                        || TextUtils.equals(url.getLastPathSegment(), "cp_s06061.jsp")
                        || TextUtils.equals(url.getLastPathSegment(), "cf_s05550.jsp");
            }
            default:
                return false;
        }
    }

    @Override
    public final void onRequestRouted(WebResourceRequest request, boolean viaRedirect) {
        // Every type shows progress once its holder is set. Types 0 and 1 also pass the request to
        // the host, and only after the progress indicator is visible.
        switch (this.type) {
            case 0: {
                WebViewController webViewController = (WebViewController) this.target;
                WebViewHolder holder = webViewController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                    // Skipped together with the progress change when the holder is null, so the
                    // host never sees requests that arrive before its views exist.
                    webViewController.onRequestIntercepted(request);
                }
                return;
            }
            case 1: {
                RoWebViewDelegate roWebViewDelegate = (RoWebViewDelegate) this.target;
                WebViewHolder holder = roWebViewDelegate.holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                    roWebViewDelegate.onRequest(request);
                }
                return;
            }
            case 2: {
                WebViewHolder holder = ((RoPageController) this.target).holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                }
                return;
            }
            case 3: {
                WebViewHolder holder = ((RoSimplePageController) this.target).holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                }
                return;
            }
            case 4: {
                WebViewHolder holder = ((RoWebViewController) this.target).holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                }
                return;
            }
            case 5: {
                WebViewHolder holder = ((WebViewPresenter2) this.target).holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                }
                return;
            }
            case 6: {
                WebViewHolder holder = ((app.config.patterns.WebViewController) this.target).holder;
                if (holder != null) {
                    holder.progress.setVisibility(0);
                }
                return;
            }
            default: {
                // The default host uses a different holder class, whose indicator field is
                // progressView rather than progress.
                ro.braratra.RoWebViewDelegate browserController = (ro.braratra.RoWebViewDelegate) this.target;
                webview.WebViewHolder holder = browserController.holder;
                if (holder != null) {
                    holder.progressView.setVisibility(0);
                    // Only main-frame, non-redirect requests keep the progress indicator visible
                    if (viaRedirect || request == null || !request.isForMainFrame()) {
                        // The field is read again and checked the way a Kotlin lateinit property
                        // is, so a null here throws UninitializedPropertyAccessException naming
                        // holder.
                        webview.WebViewHolder currentHolder = browserController.holder;
                        if (currentHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        // A redirect, a subframe request or a missing request hides the indicator
                        // that was shown two lines above.
                        currentHolder.progressView.setVisibility(8);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onExternalUrl(Uri url) {
        // Only types 0 and 5 react to an external URL; all other types ignore it.
        switch (this.type) {
            case 0: {
                WebViewController webViewController = (WebViewController) this.target;
                // Both a holder and a URL are needed; without either, progress stays as it was and
                // nothing is forwarded.
                if (webViewController.holder != null && url != null) {
                    String urlString = url.toString();
                    if (urlString != null) {
                        WebViewHolder holder = webViewController.holder;
                        if (holder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        holder.progress.setVisibility(8);
                        // Type 0 hides progress and then hands the URL's string form to the host's
                        // onPageLoaded.
                        webViewController.onPageLoaded(urlString);
                    }
                }
                return;
            }
            case 5: {
                WebViewPresenter2 webViewPresenter2 = (WebViewPresenter2) this.target;
                if (webViewPresenter2.holder != null && url != null) {
                    String urlString = url.toString();
                    if (urlString != null) {
                        WebViewHolder holder = webViewPresenter2.holder;
                        if (holder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("holder");
                            throw null;
                        }
                        holder.progress.setVisibility(8);
                        // Type 5 passes the same string on to its callbacks as a download request.
                        webViewPresenter2.callbacks.onDownloadRequested(urlString);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onErrorPage(NetworkErrorPage errorPage) {
        // For every type with a holder, progress and the web view are both hidden before the error
        // page is passed on. Type 0 receives it itself; the other types pass it to a listener,
        // events, callbacks or delegate field of the host.
        switch (this.type) {
            case 0: {
                WebViewController webViewController = (WebViewController) this.target;
                WebViewHolder holder = webViewController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = webViewController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    // The web view stays gone until onPageLoaded shows it again, or onPageHandled
                    // for types 0, 2, 3, 4 and the default.
                    currentHolder.webView.setVisibility(8);
                    webViewController.onContentReady(errorPage);
                }
                return;
            }
            case 1: {
                RoWebViewDelegate roWebViewDelegate = (RoWebViewDelegate) this.target;
                WebViewHolder holder = roWebViewDelegate.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roWebViewDelegate.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(8);
                    roWebViewDelegate.listener.onError(errorPage);
                }
                return;
            }
            case 2: {
                RoPageController roPageController = (RoPageController) this.target;
                WebViewHolder holder = roPageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roPageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(8);
                    roPageController.events.onError(errorPage);
                }
                return;
            }
            case 3: {
                RoSimplePageController roSimplePageController = (RoSimplePageController) this.target;
                WebViewHolder holder = roSimplePageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roSimplePageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(8);
                    roSimplePageController.events.onError(errorPage);
                }
                return;
            }
            case 4: {
                RoWebViewController roWebViewController = (RoWebViewController) this.target;
                WebViewHolder holder = roWebViewController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roWebViewController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(8);
                    // Type 4 reports the error through showNotice rather than an onError-style
                    // call.
                    roWebViewController.listener.showNotice(errorPage);
                }
                return;
            }
            case 5: {
                WebViewPresenter2 webViewPresenter2 = (WebViewPresenter2) this.target;
                WebViewHolder holder = webViewPresenter2.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    // Types 5 and 6 use the holder they already checked instead of reading the
                    // field a second time.
                    holder.webView.setVisibility(8);
                    webViewPresenter2.callbacks.onErrorReceived(errorPage);
                }
                return;
            }
            case 6: {
                app.config.patterns.WebViewController simpleController = (app.config.patterns.WebViewController) this.target;
                WebViewHolder holder = simpleController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    holder.webView.setVisibility(8);
                    simpleController.listener.onError(errorPage);
                }
                return;
            }
            default: {
                ro.braratra.RoWebViewDelegate browserController = (ro.braratra.RoWebViewDelegate) this.target;
                webview.WebViewHolder holder = browserController.holder;
                if (holder != null) {
                    holder.progressView.setVisibility(8);
                    webview.WebViewHolder currentHolder = browserController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(8);
                    browserController.delegate.onEvent(errorPage);
                }
                return;
            }
        }
    }

    @Override
    public final void onPageHandled(PageType pageType) {
        // Shared by the branches that adjust flags. It stays null when the web view has no URL, so
        // then neither flag rule below matches.
        String lastPathSegment = null;
        switch (this.type) {
            // Type 0 hides progress, shows the web view and resets the host. It then reads the web
            // view's URL after that reset, adjusts a FlaggedUri, and only then reports the page
            // type.
            case 0: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                WebViewController webViewController = (WebViewController) this.target;
                WebViewHolder holder = webViewController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = webViewController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    webViewController.onPageReset();
                    WebViewHolder latestHolder = webViewController.holder;
                    if (latestHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    String url = latestHolder.webView.getUrl();
                    if (url != null) {
                        lastPathSegment = Uri.parse(url).getLastPathSegment();
                    }
                    // The current page decides the flag. If the URL ends in cf_s01900.jsp, a
                    // FlaggedUri gets flagged false; if it ends in cf_s11010.jsp, it gets true;
                    // any other segment leaves the flag as it came.
                    boolean flaggedUri = pageType instanceof FlaggedUri;
                    if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s01900.jsp")) {
                        ((FlaggedUri) pageType).flagged = false;
                    } else if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s11010.jsp")) {
                        ((FlaggedUri) pageType).flagged = true;
                    }
                    webViewController.onPageTypeResolved(pageType);
                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                RoWebViewDelegate roWebViewDelegate = (RoWebViewDelegate) this.target;
                WebViewHolder holder = roWebViewDelegate.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roWebViewDelegate.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    // Type 1 applies the same flag rule but never makes the web view visible, and
                    // it calls no reset.
                    String url = currentHolder.webView.getUrl();
                    if (url != null) {
                        lastPathSegment = Uri.parse(url).getLastPathSegment();
                    }
                    boolean flaggedUri = pageType instanceof FlaggedUri;
                    if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s01900.jsp")) {
                        ((FlaggedUri) pageType).flagged = false;
                    } else if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s11010.jsp")) {
                        ((FlaggedUri) pageType).flagged = true;
                    }
                    roWebViewDelegate.onPageChanged(pageType);
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                RoPageController roPageController = (RoPageController) this.target;
                WebViewHolder holder = roPageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roPageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    // Type 2 retries before the URL is read, then applies the same flag rule as
                    // types 0 and 1.
                    roPageController.onRetry();
                    WebViewHolder latestHolder = roPageController.holder;
                    if (latestHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    String url = latestHolder.webView.getUrl();
                    if (url != null) {
                        lastPathSegment = Uri.parse(url).getLastPathSegment();
                    }
                    boolean flaggedUri = pageType instanceof FlaggedUri;
                    if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s01900.jsp")) {
                        ((FlaggedUri) pageType).flagged = false;
                    } else if (flaggedUri && TextUtils.equals(lastPathSegment, "cf_s11010.jsp")) {
                        ((FlaggedUri) pageType).flagged = true;
                    }
                    roPageController.onPageTypeChanged(pageType);
                }
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                RoSimplePageController roSimplePageController = (RoSimplePageController) this.target;
                WebViewHolder holder = roSimplePageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roSimplePageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    // Type 3 runs the retry and passes the page type on without the flag step.
                    roSimplePageController.onRetry();
                    roSimplePageController.onPageTypeChanged(pageType);
                }
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                RoWebViewController roWebViewController = (RoWebViewController) this.target;
                WebViewHolder holder = roWebViewController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roWebViewController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    // The host is closed before the new page type is opened; reversing the two
                    // would run the close after the open.
                    roWebViewController.close();
                    roWebViewController.openPageType(pageType);
                }
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                WebViewPresenter2 webViewPresenter2 = (WebViewPresenter2) this.target;
                WebViewHolder holder = webViewPresenter2.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    // Types 5 and 6 only hide progress, so the web view keeps whatever visibility
                    // an earlier callback left.
                    webViewPresenter2.onPageTypeChanged(pageType);
                }
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                app.config.patterns.WebViewController simpleController = (app.config.patterns.WebViewController) this.target;
                WebViewHolder holder = simpleController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    simpleController.onPageTypeSelected(pageType);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                ro.braratra.RoWebViewDelegate browserController = (ro.braratra.RoWebViewDelegate) this.target;
                webview.WebViewHolder holder = browserController.holder;
                if (holder != null) {
                    holder.progressView.setVisibility(8);
                    webview.WebViewHolder currentHolder = browserController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    // The default host is closed first and then given the page type, the same
                    // order as type 4.
                    browserController.onClose();
                    browserController.onPageType(pageType);
                }
                return;
            }
        }
    }

    @Override
    public final void onFormResubmit(WebView view, Message resend, Message dontResend) {
        // Types 0 to 2 send neither message. Type 3 and the default send dontResend to its target.
        // Types 4 to 6 return without sending anything.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                if (dontResend != null) {
                    dontResend.sendToTarget();
                }
                break;
            default:
                // This branch has no break and falls into cases 4 to 6, which only return, so it
                // ends the same way as type 3.
                if (dontResend != null) {
                    dontResend.sendToTarget();
                }
            case 4:
            case 5:
            case 6:
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the default type records a start: it sets loading true and clears pendingLoad, and
        // both are read again in its onPageLoaded branch.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default: {
                ro.braratra.RoWebViewDelegate browserController = (ro.braratra.RoWebViewDelegate) this.target;
                browserController.loading = true;
                browserController.pendingLoad = false;
                break;
            }
        }
    }

    @Override
    public final boolean shouldHandlePage(PageType pageType) {
        // Each branch first calls a Kotlin null check, so a null pageType throws for every type.
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                boolean result = false;
                // Types 0 to 2 share this gate. A download passes only when it comes from the
                // user, and an external page passes only when it asks for a new window. So a
                // DownloadPageType with fromUser false gives false for all three types.
                if ((!(pageType instanceof DownloadPageType) || ((DownloadPageType) pageType).fromUser)
                        && (!(pageType instanceof ExternalPageType) || ((ExternalPageType) pageType).newWindow)) {
                    // The host's current tab decides the extra rule for type 0.
                    HistoryTab historyTab = ((WebViewController) this.target).pageConfig;
                    // Pages of the tab that is already shown are not handled again
                    boolean viewed = historyTab == HistoryTab.VIEWED && pageType instanceof ViewedPage;
                    boolean drafts = historyTab == HistoryTab.DRAFT && pageType instanceof DraftsPage;
                    boolean entries = historyTab == HistoryTab.ENTRY && pageType instanceof EntriesPage;
                    // For example, while the host shows the DRAFT tab, a DraftsPage gives false,
                    // while a ViewedPage still gives true.
                    if (!viewed && !drafts && !entries) {
                        result = true;
                    }
                }
                return result;
            }
            case 1:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                return (!(pageType instanceof DownloadPageType) || ((DownloadPageType) pageType).fromUser)
                        && (!(pageType instanceof ExternalPageType) || ((ExternalPageType) pageType).newWindow);
            case 2:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                // After the shared gate, type 2 also rejects site pages, web URIs and app-link
                // page types.
                return (!(pageType instanceof DownloadPageType) || ((DownloadPageType) pageType).fromUser)
                        && (!(pageType instanceof ExternalPageType) || ((ExternalPageType) pageType).newWindow)
                        ? !(pageType instanceof SitePage || pageType instanceof WebUri
                                || pageType instanceof AppLinkPageType)
                        : false;
            case 3:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                // Type 3 has no download or external rule; it rejects only deep links and ignored
                // pages.
                return !(pageType instanceof DeepLinkUri) && !(pageType instanceof IgnoredPage);
            case 4:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                return !(pageType instanceof ExaminationPage);
            case 5:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                return !(pageType instanceof AppUri);
            case 6:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                // Type 6 accepts every non-null page type.
                return true;
            default:
                Intrinsics.checkNotNullParameter(pageType, "pageType");
                // The default type rejects only settings pages.
                return !(pageType instanceof SettingsPageType);
        }
    }

    @Override
    public final void onPageLoaded(WebView view, String url) {
        // Each branch with a holder hides progress, shows the web view and passes the URL to the
        // host. Types 0, 1, 4, 5 and the default first clear the WebView history when their host
        // flag is set, then reset that flag, so only the first load after the flag is set drops
        // the back stack.
        switch (this.type) {
            case 0: {
                WebViewController webViewController = (WebViewController) this.target;
                WebViewHolder holder = webViewController.holder;
                if (holder != null) {
                    boolean pageLoaded = webViewController.pageLoaded;
                    WebView webView = holder.webView;
                    // For example, with pageLoaded true this load clears history and sets the flag
                    // to false, so the next load keeps its history.
                    if (pageLoaded) {
                        webView.clearHistory();
                        webViewController.pageLoaded = false;
                    }
                    holder.progress.setVisibility(8);
                    webView.setVisibility(0);
                    webViewController.onUrlChanged(url);
                }
                return;
            }
            case 1: {
                RoWebViewDelegate roWebViewDelegate = (RoWebViewDelegate) this.target;
                WebViewHolder holder = roWebViewDelegate.holder;
                if (holder != null) {
                    boolean visible = roWebViewDelegate.visible;
                    WebView webView = holder.webView;
                    if (visible) {
                        webView.clearHistory();
                        roWebViewDelegate.visible = false;
                    }
                    holder.progress.setVisibility(8);
                    webView.setVisibility(0);
                    // Type 1 calls onCloseRequested before it hands over the URL.
                    roWebViewDelegate.onCloseRequested();
                    roWebViewDelegate.onOpenUrl(url);
                }
                return;
            }
            case 2: {
                RoPageController roPageController = (RoPageController) this.target;
                WebViewHolder holder = roPageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roPageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    roPageController.onUrlChanged(url);
                }
                return;
            }
            case 3: {
                RoSimplePageController roSimplePageController = (RoSimplePageController) this.target;
                WebViewHolder holder = roSimplePageController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    WebViewHolder currentHolder = roSimplePageController.holder;
                    if (currentHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("holder");
                        throw null;
                    }
                    currentHolder.webView.setVisibility(0);
                    roSimplePageController.onUrlChanged(url);
                }
                return;
            }
            case 4: {
                RoWebViewController roWebViewController = (RoWebViewController) this.target;
                WebViewHolder holder = roWebViewController.holder;
                if (holder != null) {
                    boolean showingTop = roWebViewController.showingTop;
                    WebView webView = holder.webView;
                    if (showingTop) {
                        webView.clearHistory();
                        roWebViewController.showingTop = false;
                    }
                    holder.progress.setVisibility(8);
                    webView.setVisibility(0);
                    // Type 4 uses the same clear-once rule with showingTop, then opens the URL
                    // directly.
                    roWebViewController.openUrl(url);
                }
                return;
            }
            case 5: {
                WebViewPresenter2 webViewPresenter2 = (WebViewPresenter2) this.target;
                WebViewHolder holder = webViewPresenter2.holder;
                if (holder != null) {
                    boolean isLoading = webViewPresenter2.isLoading;
                    WebView webView = holder.webView;
                    if (isLoading) {
                        webView.clearHistory();
                        webViewPresenter2.isLoading = false;
                    }
                    holder.progress.setVisibility(8);
                    webView.setVisibility(0);
                    // Type 5 resets the host state before it reports the loaded URL.
                    webViewPresenter2.resetState();
                    webViewPresenter2.onUrlLoaded(url);
                }
                return;
            }
            case 6: {
                app.config.patterns.WebViewController simpleController = (app.config.patterns.WebViewController) this.target;
                WebViewHolder holder = simpleController.holder;
                if (holder != null) {
                    holder.progress.setVisibility(8);
                    holder.webView.setVisibility(0);
                    // Type 6 never clears history; it reports that the load finished and then
                    // passes the URL.
                    simpleController.onLoadFinished();
                    simpleController.onLoadUrl(url);
                }
                return;
            }
            default: {
                ro.braratra.RoWebViewDelegate browserController = (ro.braratra.RoWebViewDelegate) this.target;
                webview.WebViewHolder holder = browserController.holder;
                if (holder != null) {
                    boolean initialized = browserController.reloadRequested;
                    WebView webView = holder.webView;
                    if (initialized) {
                        webView.clearHistory();
                        browserController.reloadRequested = false;
                    }
                    holder.progressView.setVisibility(8);
                    webView.setVisibility(0);
                    // loading is true only if onPageStarted ran since the last finish. For
                    // example, start then finish leaves pendingLoad false; a second finish with no
                    // start flips it to true, and a third flips it back to false.
                    if (!browserController.loading) {
                        browserController.pendingLoad ^= true;
                    }
                    // Cleared on every finish, so the next finish without a start counts as extra.
                    browserController.loading = false;
                    browserController.openUrl(url);
                }
                return;
            }
        }
    }
}
