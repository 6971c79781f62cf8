/*
 * Exposes resumeRikunabiNext to WebView JavaScript, which calls it off the main thread. The call
 * is posted to rootView as an ActionRunnable wrapping the stored callback. When rootView is null,
 * the call is dropped.
 */
package app.webview2;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.dispatch2.DispatchLambda;
import kotlin.jvm.functions.Function0;

public final class WebNavigationBridge {
    public final Function0 resumeCallback;
    public View rootView;

    public WebNavigationBridge(View view, DispatchLambda dispatchLambda) {
        this.rootView = view;
        this.resumeCallback = dispatchLambda;
    }

    @JavascriptInterface
    public final void resumeRikunabiNext() {
        View view = this.rootView;
        if (view != null) {
            view.post(new ActionRunnable(1, resumeCallback));
        }
    }
}
