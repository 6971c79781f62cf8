/*
 * Chrome client that answers new-window requests with a fresh web view using
 * ErrorPageWebViewClient, and shows script confirm prompts in an app dialog. The confirm dialog
 * resolves its JsResult once: OK confirms it, while Cancel and any other cancel of the dialog go
 * through JsCancelListener.
 */
package webview.client;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.common.DialogFactory;
import app.common.WebUrls;
import app.fragment.FragmentRef;

import jp.co.solnevan.rikunabinext.R;

public final class QuarovexWebChromeClient extends WebChromeClient {
    public final FragmentRef host;

    public QuarovexWebChromeClient(FragmentRef fragmentRef) {
        this.host = fragmentRef;
    }


    
    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // The new web view is configured like the others and sized match-parent (-1), but it is
        // not added to any layout here.
        WebView newWebView = new WebView(webView.getContext());
        WebUrls.configureWebView(newWebView, false);
        newWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        newWebView.setWebViewClient(new ErrorPageWebViewClient(this, webView.getContext()));
        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) message.obj;
        // The window is handed over through the message's transport. Sending the message completes
        // the request, and returning true reports that a window was created.
        webViewTransport.setWebView(newWebView);
        message.sendToTarget();
        return true;
    }


    
    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        builder.setTitle(R.string.dialog_title_confirmation);
        // str2 is the script's message text, and the title comes from app resources.
        builder.setMessage(str2);
        builder.setIcon((Drawable) null);
        builder.setPositiveButton(android.R.string.ok, new JsConfirmPositiveListener(jsResult));
        builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(this, 0));
        builder.setOnCancelListener(new JsCancelListener(jsResult));
        DialogFactory.createDialog(webView.getContext(), builder).show();
        // Returning true tells WebView that the app will resolve jsResult itself.
        return true;
    }
}
