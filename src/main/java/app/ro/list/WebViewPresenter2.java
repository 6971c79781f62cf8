/*
 * Forwards WebView events to an OfferListCallback and chooses which offer list page a
 * RoWebViewPresenter loads. The five WebViewListener methods pass their argument straight through,
 * and onPageTypeChanged checks pageType for null first. loadPage and showFallbackView hide the
 * WebView, show the progress view and send resetState before delegating. Both return early while
 * holder is null. loadPage takes a key rather than a URL and turns it into one of two addresses.
 */
package app.ro.list;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.common.AppUrlUtil;
import app.config.patterns.NavigationListener;
import app.config.patterns.NetworkErrorPage;
import app.config.patterns.PageType;
import app.config.patterns.RoPageHost;
import app.config.patterns.WebViewSettings;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.offer2.OfferListCallback;
import app.query.ReproPushType;
import app.webview3.WebViewHolder;

import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.ro.RoWebViewPresenter;

public final class WebViewPresenter2 implements RoPageHost, WebViewListener {
    /**
     * Receives every forwarded event and is set once from the OfferListCallback given to the
     * constructor.
     */
    public final WebViewListener callbacks;
    public WebViewHolder holder;
    public boolean isLoading;
    public final RoWebViewPresenter roWebViewPresenter = new RoWebViewPresenter();

    public WebViewPresenter2(OfferListCallback offerListCallback) {
        this.callbacks = offerListCallback;
    }

    @Override
    public final void onDownloadRequested(String str) {
        this.callbacks.onDownloadRequested(str);
    }

    @Override
    public final void onErrorReceived(NetworkErrorPage networkErrorPage) {
        this.callbacks.onErrorReceived(networkErrorPage);
    }

    @Override
    public final void onPageTypeChanged(PageType pageType) {
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.callbacks.onPageTypeChanged(pageType);
    }

    @Override
    public final void onUrlLoaded(String str) {
        this.callbacks.onUrlLoaded(str);
    }

    @Override
    public final void resetState() {
        this.callbacks.resetState();
    }

    public final void setupWebView(WebView webView, NavigationListener navigationListener, WebViewSettings webViewSettings, DownloadListener downloadListener) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.roWebViewPresenter.setupWebView(webView, navigationListener, webViewSettings, downloadListener);
    }

    /**
     * str selects the page: "offer_company" loads the company-offer list, and any other value,
     * null included, loads ApiConstants.RO_OFFER_LIST. For example, loadPage(ctx, "offer_company")
     * hides the WebView, shows progress, resets state, then loads buildUrl(baseUrl +
     * "/rnc/docs/cf_s15010.jsp"). loadPage(ctx, "push") runs the same steps but loads
     * RO_OFFER_LIST.
     */
    public final void loadPage(Context context, String str) {
        WebViewHolder webViewHolder = this.holder;
        if (webViewHolder == null) {
            return;
        }
        // 8 is View.GONE and 0 below is View.VISIBLE, so the progress view takes the page's place
        // during the load.
        webViewHolder.webView.setVisibility(8);
        WebViewHolder webViewHolder2 = this.holder;
        // Stays null unless the company-offer branch loads a page. The null check below then picks
        // the default list, so each call makes exactly one load.
        Unit unit = null;
        if (webViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder2.progress.setVisibility(0);
        resetState();
        // Push entry for company offers opens the offer list with its own type.
        ReproPushType reproPushType;
        // Intrinsics.areEqual accepts a null str, which falls to the default branch.
        if (Intrinsics.areEqual(str, "offer_company")) {
            reproPushType = ReproPushType.REPRO_PUSH_OFFER_COMPANY;
        } else {
            reproPushType = null;
        }
        RoWebViewPresenter roWebViewPresenter = this.roWebViewPresenter;
        if (reproPushType != null) {
            // This is the offer list JSP under the base URL, with the company-offer type added by
            // buildUrl.
            String roOfferListUrlWithVosType = reproPushType.buildUrl(AppUrlUtil.getBaseUrl() + "/rnc/docs/cf_s15010.jsp");
            Intrinsics.checkNotNullExpressionValue(roOfferListUrlWithVosType, "buildUrl(...)");
            roWebViewPresenter.loadPage(context, roOfferListUrlWithVosType);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            String str4 = ApiConstants.RO_OFFER_LIST;
            Intrinsics.checkNotNullExpressionValue(str4, "RO_OFFER_LIST");
            roWebViewPresenter.loadPage(context, str4);
        }
    }

    public final void showFallbackView() {
        WebViewHolder webViewHolder = this.holder;
        if (webViewHolder == null) {
            return;
        }
        if (webViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder.getWebView().setVisibility(8);
        WebViewHolder webViewHolder2 = this.holder;
        if (webViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
        webViewHolder2.getProgress().setVisibility(0);
        resetState();
        // Unlike loadPage, no key is read here: after the same view switch and resetState, the
        // inner presenter's reloadHidden runs.
        this.roWebViewPresenter.reloadHidden();
    }
}
