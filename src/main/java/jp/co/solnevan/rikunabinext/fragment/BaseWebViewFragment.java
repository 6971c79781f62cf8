package jp.co.solnevan.rikunabinext.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.WebUrls;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView;

/**
 * Base of the screens that show one OverScrollableWebView. Subclasses give the layout, the
 * WebView's id, the first URL and the client; this class sets the WebView up, loads it, pauses and
 * resumes it with the screen, keeps its history across recreation and destroys it with the view.
 */
public abstract class BaseWebViewFragment extends CommonFragment {

    public OverScrollableWebView webView;

    /** The client made by createWebViewClient; null leaves the WebView's default client. */
    public WebViewClient webViewClient;

    /** The view made by onCreateView; set before the WebView is set up, so createWebViewClient can read it. */
    public View rootView;

    public abstract int getLayoutResId();

    public abstract int getWebViewResId();

    /** The URL loaded first, built from the fragment's arguments. */
    public abstract String buildUrl(Bundle arguments);

    public abstract WebViewClient createWebViewClient();

    /** The chrome client of the WebView; null leaves the WebView's default one. */
    public WebChromeClient createWebChromeClient() {
        return null;
    }

    /** Reads the arguments before the view is built. */
    public void onReadArguments(Bundle arguments) {
    }

    /**
     * True for pages that need the login: an expired login then clears the terms cookies before the
     * page is shown again.
     */
    public boolean shouldCheckToken() {
        return true;
    }

    public void setupWebView(WebView webView) {
        WebUrls.configureWebView(webView, true);
        webViewClient = createWebViewClient();
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        WebChromeClient chromeClient = createWebChromeClient();
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
    }

    /**
     * The client is detached before destroy() so no callback reaches this fragment after its view
     * is gone; destroy() comes last because the WebView cannot be used after it.
     */
    public void destroyWebView(WebView webView) {
        webView.removeAllViews();
        webView.stopLoading();
        webView.setWebViewClient(new WebViewClient());
        webView.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        rootView = root;
        Bundle arguments = getArguments();
        onReadArguments(arguments);
        webView = (OverScrollableWebView) root.findViewById(getWebViewResId());
        if (webView != null) {
            setupWebView(webView);
            // A recreated screen goes back to the pages it had; a new one loads its first URL.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(buildUrl(arguments));
                webView.requestFocus(View.FOCUS_DOWN);
            }
        }
        return root;
    }

    @Override
    public void onVisibilityUpdated(boolean calledOnActivityCreated) {
        super.onVisibilityUpdated(calledOnActivityCreated);
        // This can run before onCreateView or after onDestroyView, when there is no WebView.
        if (webView == null) {
            return;
        }
        webView.onResume();
        if (shouldCheckToken()) {
            MemberDto member = new MemberDao(getBaseActivity()).getMember();
            if (member != null && member.isTokenExpired()) {
                WebUrls.clearTermsCookies();
            }
        }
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
        if (webView != null) {
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            destroyWebView(webView);
        }
        webView = null;
        super.onDestroyView();
    }
}
