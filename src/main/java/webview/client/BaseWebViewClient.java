/*
 * Base WebView client that keeps a loading flag and an optional progress bar in step with page
 * loads. It gives subclasses three no-op hooks around the start and finish of each page. Any SSL
 * error cancels the request rather than proceeding.
 */
package webview.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public abstract class BaseWebViewClient extends WebViewClient {

    /**
     * This is optional. When it is null, page loads still update loading but no bar is shown.
     */
    public ProgressBar progressBar;

    public final Context context;

    public boolean loading = false;


    public BaseWebViewClient(Context context) {
        this.context = context;
    }

    
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling refuses the certificate, so the page load fails instead of continuing.
        sslErrorHandler.cancel();
    }


    public void onPageStartedHook(String url) {
    }


    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // The hook runs before the bar is shown and before loading becomes true.
        onPageStartedHook(str);
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        this.loading = true;
    }


    public void beforePageFinished(WebView webView, String str) {
    }

    
    @Override
    public void onPageFinished(WebView webView, String str) {
        // beforePageFinished still sees loading as true. afterPageFinished runs last, after
        // loading is false and the bar is hidden. INVISIBLE keeps the bar's layout space.
        beforePageFinished(webView, str);
        super.onPageFinished(webView, str);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        this.loading = false;
        afterPageFinished(webView, str);
    }

    public void afterPageFinished(WebView webView, String str) {
    }

}//BaseWebViewClient
