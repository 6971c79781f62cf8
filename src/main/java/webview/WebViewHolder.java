/*
 * Binds a progress view and a WebView from an inflated root, choosing between two pairs of ids by
 * the type argument. RoWebViewClient reads both fields to hide views while a page loads and when
 * an error occurs.
 */
package webview;

import android.view.View;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import jp.co.solnevan.rikunabinext.R;

public final class WebViewHolder {
    public final View progressView;
    public final WebView webView;

    // Type 1 binds the RO search layout, any other value the quarovex layout
    public WebViewHolder(View view, int i) {
        if (i != 1) {
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.quarovex_progress);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.progressView = findViewById;
            View findViewById2 = view.findViewById(R.id.quarovex_webview);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            // checkNotNullExpressionValue throws first if the id is missing. The cast then throws
            // ClassCastException if the id names a view that is not a WebView.
            this.webView = (WebView) findViewById2;
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById3 = view.findViewById(R.id.ro_search_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.progressView = findViewById3;
        View findViewById4 = view.findViewById(R.id.ro_search_webview);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        // This branch uses the same two checks as the other one: a missing id throws first, and a
        // non-WebView view then fails the cast.
        this.webView = (WebView) findViewById4;
    }
}
