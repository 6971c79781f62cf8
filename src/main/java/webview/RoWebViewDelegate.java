/*
 * Passes RoWebViewCallback events unchanged to the listener given at construction, and owns a
 * RoWebViewPresenter that setupWebView configures. showHomeIntention and showRoWebView follow one
 * sequence: hide the web view (GONE), show the progress view, forward onCloseRequested to the
 * listener, then have the presenter either load a page or reload. Both do nothing while holder is
 * null. holder is the app.webview3 WebViewHolder, whose views are named webView and progress, not
 * the webview package class.
 */
package webview;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.eldera.IntentionWebCallback;
import app.common.AppUrlUtil;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import app.query.ReproPushType;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class RoWebViewDelegate implements RoPageHost, RoWebViewCallback {
    public final RoWebViewCallback listener;
    public final RoWebViewPresenter presenter = new RoWebViewPresenter();
    public WebViewHolder holder;
    public boolean visible;

    public RoWebViewDelegate(IntentionWebCallback intentionWebCallback) {
        this.listener = intentionWebCallback;
    }

    @Override
    public final void onOpenUrl(String str) {
        this.listener.onOpenUrl(str);
    }

    @Override
    public final void onPageChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.listener.onPageChanged(pageType);
    }

    @Override
    public final void onError(NetworkErrorPage networkErrorPage) {
        this.listener.onError(networkErrorPage);
    }

    @Override
    public final void onCloseRequested() {
        this.listener.onCloseRequested();
    }

    @Override
    public final void onRequest(WebResourceRequest webResourceRequest) {
        this.listener.onRequest(webResourceRequest);
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.presenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
    }

    /**
     * context is used only by the presenter's loadPage, and str chooses between a push-specific
     * page and the default intention page.
     */
    public final void showHomeIntention(Context context, String str) {
        WebViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            return;
        }
        viewHolder.webView.setVisibility(8);
        WebViewHolder viewHolder2 = this.holder;
        if (viewHolder2 != null) {
            viewHolder2.progress.setVisibility(0);
            // The listener receives the close request before the new page starts loading.
            onCloseRequested();
            // Push types with their own intention page; anything else falls back to the default page
            ReproPushType reproPushType = null;
            if (str != null) {
                // Example: "home_hope" selects REPRO_PUSH_HOME_HOPE, and null or any other string
                // leaves reproPushType null. The equals check inside each case repeats the switch
                // match and does not change the result.
                switch (str) {
                    case "home_i2a_sunday":
                        if (str.equals("home_i2a_sunday")) {
                            reproPushType = ReproPushType.REPRO_PUSH_HOME_I2A_SUNDAY;
                            break;
                        }
                        break;
                    case "home_i2a_wednesday":
                        if (str.equals("home_i2a_wednesday")) {
                            reproPushType = ReproPushType.REPRO_PUSH_HOME_I2A_WEDNESDAY;
                            break;
                        }
                        break;
                    case "home_hope":
                        if (str.equals("home_hope")) {
                            reproPushType = ReproPushType.REPRO_PUSH_HOME_HOPE;
                            break;
                        }
                        break;
                }
            }
            ReproPushType reproPushType2 = reproPushType;
            // unit records whether the push-specific page was loaded. It stays null only when no
            // push type matched, and that selects the default load below.
            Unit unit = null;
            if (reproPushType2 != null) {
                // The push type builds the final URL from the AppUrlUtil base URL joined with a
                // fixed path and query.
                String roHomeIntentionUrlWithVosType = reproPushType2.buildUrl(AppUrlUtil.getBaseUrl() + "/rnc/docs/cf_s01150.jsp?psnlz_id=0001");
                Intrinsics.checkNotNullExpressionValue(roHomeIntentionUrlWithVosType, "buildUrl(...)");
                this.presenter.loadPage(context, roHomeIntentionUrlWithVosType);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                RoWebViewPresenter roWebViewPresenter = this.presenter;
                String str3 = ApiConstants.RO_HOME_INTENTION;
                Intrinsics.checkNotNullExpressionValue(str3, "RO_HOME_INTENTION");
                roWebViewPresenter.loadPage(context, str3);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("holder");
        throw null;
    }

    /**
     * Runs the same visibility and close sequence as showHomeIntention, but the presenter reloads
     * instead of loading a URL chosen here.
     */
    public final void showRoWebView() {
        WebViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            return;
        }
        WebViewHolder viewHolder2 = this.holder;
        if (viewHolder2 != null) {
            viewHolder2.getWebView().setVisibility(8);
            WebViewHolder viewHolder3 = this.holder;
            if (viewHolder3 != null) {
                viewHolder3.getProgress().setVisibility(0);
                onCloseRequested();
                // The reload happens after onCloseRequested, so the listener hears the close
                // request first, as in showHomeIntention.
                this.presenter.reloadHidden();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("holder");
        throw null;
    }
}
