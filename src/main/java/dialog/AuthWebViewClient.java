package dialog;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.prilelor.ridsso.view.addaccount.RSOAddAccountActivity;

/**
 * The add-account WebView's client (kind 1, the only one built): each URL goes to the activity's
 * AddAccountFlow first, and a main-frame load error ends the flow.
 */
public final class AuthWebViewClient extends WebViewClient {
    public final RSOAddAccountActivity activity;
    public final int kind;

    public AuthWebViewClient(RSOAddAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return activity.controller.shouldOverrideUrl(request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors of sub-resources (images, scripts) leave the page usable.
        if (request.isForMainFrame()) {
            activity.controller.onWebViewError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }
}
