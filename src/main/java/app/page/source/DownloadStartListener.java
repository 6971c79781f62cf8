/*
 * Handles a WebView download request: hides the controller's progress view if its holder is
 * attached, then passes every download argument on to the controller's onDownloadRequested, which
 * forwards them to its listener.
 */
package app.page.source;

import android.webkit.DownloadListener;

import kotlin.jvm.internal.Intrinsics;
import app.webview3.WebViewHolder;

public final class DownloadStartListener implements DownloadListener {

    public final RoWebViewController controller;

    public DownloadStartListener(RoWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        RoWebViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        WebViewHolder holder = controller.holder;
        if (holder != null) {
            // 8 is View.GONE.
            holder.getProgress().setVisibility(8);
        }
        controller.onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
