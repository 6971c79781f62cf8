/*
 * Base fragment that inflates a layout chosen by a subclass, finds an OverScrollableWebView in it,
 * and fills that WebView with content. onCreateView calls readArguments, records the WebView
 * version, and runs setupWebView, which wraps the subclass's client. For a stored member with an
 * unexpired token, it loads an auth URL in a hidden second WebView. Otherwise it restores saved
 * WebView state or loads getInitialUrl. Pause, visibility changes, state saving and teardown are
 * forwarded to the WebViews. needsReload requests a single reload on the next visibility change.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;

import app.activity.result.ResumeMyPageNavigator;
import app.analytics3.AppLogger;
import app.common.WebUrls;
import kotlin.jvm.internal.Intrinsics;
import app.request.RegexMatchGroups;
import app.request.RegexMatchResult;
import app.request.RegexPattern;
import app.tracking2.TrackingConstants;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;
import member.storage.MemberRepository;
import calvizo.pusna.rs.PusnaRsManager;
import webview.client.BaseWebViewClient;
import webview.client.QuarovexWebChromeClient;

public abstract class BaseWebViewFragment extends MemberBaseFragment {

    public static final int initialFlag = 0;

    /**
     * The layout inflated as rootView. It is expected to contain the view with id getWebViewId(),
     * which is cast to OverScrollableWebView.
     */
    public abstract int getLayoutId();

    public abstract int getWebViewId();

    /**
     * Called only on a fresh create without a live-token member. It receives the same
     * possibly-null arguments bundle that was passed to readArguments.
     */
    public abstract String getInitialUrl(Bundle args);

    /**
     * Hook that runs in onCreateView before the WebView is looked up. The default does nothing,
     * and args may be null.
     */
    public void readArguments(Bundle args) {
    }

    /**
     * May return null. setupWebView then installs no WebViewClient and skips the progress-bar
     * hookup.
     */
    public abstract WebViewClient createWebViewClient();

    /**
     * Detaches the child views and both clients before destroy(), so the destroyed WebView keeps
     * no reference to this fragment's clients.
     */
    public void releaseWebView(OverScrollableWebView webView) {
        webView.removeAllViews();
        webView.stopLoading();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    public ViewGroup rootView;
    public OverScrollableWebView webView;
    public final ResumeMyPageNavigator helper = new ResumeMyPageNavigator(this);
    /**
     * A one-shot request: onVisibilityChanged reloads once and resets the flag to false.
     */
    public boolean needsReload = false;
    /**
     * The Bundle received by onCreateView, used to restore the WebView's own state when the
     * authenticated path is not taken.
     */
    public Bundle savedState;
    private WebView authWebView;

    /**
     * デフォルトは true。CrossResumeExplainWebViewFragment の場合のみ false を返します。
     */
    public boolean isLoginRequired() {
        boolean ret = true;
        if (this instanceof CrossResumeExplainWebViewFragment) {
            ret = false;
        }
        return ret;
    }

    /**
     * Configures the WebView and installs a QuarovexWebChromeClient. The delegating client is
     * installed on the field webView, which onCreateView passes here as the parameter too.
     */
    public void setupWebView(OverScrollableWebView webView) {
        WebUrls.configureWebView(webView, true);
        webView.setWebChromeClient(new QuarovexWebChromeClient(new FragmentRef(this)));

        final WebViewClient webViewClient = createWebViewClient();
        if (webViewClient != null) {
            this.webView.setWebViewClient(new DelegatingWebViewClient(webViewClient, new FragmentRef(this)));

            // Only a BaseWebViewClient has a progressBar field. The bar is found by the tag
            // webview_progress_bar anywhere under rootView, and a missing bar leaves the field
            // untouched.
            if (webViewClient instanceof BaseWebViewClient) {
                ProgressBar progressBar = (ProgressBar) rootView.findViewWithTag("webview_progress_bar");
                if (progressBar != null) {
                    ((BaseWebViewClient) webViewClient).progressBar = progressBar;
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        if (webView == null) {
            return;
        }

        // The WebView is resumed on every visibility change, whether it became visible or hidden.
        webView.onResume();

        final MemberDto member = new MemberRepository(getBaseActivity()).getMember();

        if (member != null) {
            // An expired token clears the terms cookies. When no member is stored, nothing is
            // cleared.
            final boolean tokenExpired = member.isTokenExpired();
            if (tokenExpired) {
                WebUrls.clearTermsCookies();
            }
        }

        if (needsReload) {
            webView.reload();
            needsReload = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        this.rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        Bundle args = getArguments();
        readArguments(args);

        webView = (OverScrollableWebView) rootView.findViewById(getWebViewId());
        if (webView != null) {
            // Captures the four dotted numbers after Chrome/ in the user agent. For example, a
            // user agent containing Chrome/120.0.6099.43 gives group 1 = 120.0.6099.43, which is
            // logged as the WebView version. With no match the property stays unset.
            RegexPattern pattern = new RegexPattern("Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)");
            String userAgentString = webView.getSettings().getUserAgentString();
            RegexMatchResult res = pattern.find(userAgentString, 0);
            if (res != null) {
                // group values are created lazily
                if (res.groupValues == null) {
                    res.groupValues = new RegexMatchGroups(res);
                }
                RegexMatchGroups group = res.groupValues;
                Intrinsics.checkNotNull(group);
                String webViewVersion = group.get(1);
                AppLogger.setProperty(TrackingConstants.WEBVIEW_VERSION, webViewVersion);
            }
        }

        setupWebView(webView);

        final MemberDto member = new MemberRepository(getBaseActivity()).getMember();
        // Only a stored member whose token has not expired takes the hidden auth path. In that
        // case neither saved state nor the initial URL is loaded here.
        if (member != null && !member.isTokenExpired()) {
            // hidden WebView that sends the access token as request headers
            final WebView authWebView = new WebView(getBaseActivity());
            this.authWebView = authWebView;
            // The hidden WebView's client gets this fragment, the activity, the arguments and the
            // hidden view itself, and it shares the same tagged progress bar.
            BaseWebViewClient webViewClient = new PageFinishedClient(this, getBaseActivity(), args, authWebView);
            webViewClient.progressBar = (ProgressBar) rootView.findViewWithTag("webview_progress_bar");
            authWebView.setWebViewClient(webViewClient);
            // Kept GONE but attached to rootView; onDestroyView removes it from rootView again
            // before destroying it.
            authWebView.setVisibility(View.GONE);
            rootView.addView(authWebView);

            HashMap<String, String> postParams = new HashMap<>();

            postParams.put("access_token", member.token);
            postParams.put("device_id", PusnaRsManager.getInstance(getBaseActivity()).getDeviceId());
            authWebView.loadUrl(ApiConstants.authUrl, postParams);
        } else {
            // Saved WebView state takes precedence over the initial URL, so getInitialUrl runs
            // only on a fresh create.
            if (savedInstanceState != null) {
                webView.restoreState(savedState);
            } else {
                if (webView != null) {
                    String url = getInitialUrl(args);
                    webView.loadUrl(url);
                    webView.requestFocus(View.FOCUS_DOWN);
                }
            }
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The main WebView is released first. The hidden auth WebView is then removed from
        // rootView before it is destroyed. Both fields are nulled, so later lifecycle calls skip
        // them.
        if (webView != null) {
            releaseWebView(webView);
        }
        webView = null;
        if (authWebView != null) {
            rootView.removeView(authWebView);
            authWebView.stopLoading();
            authWebView.setWebViewClient(null);
            authWebView.destroy();
            authWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView's history goes into the same Bundle that onCreateView later restores from.
        if (webView != null) {
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }
}
