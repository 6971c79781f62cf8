/*
 * Exposes resumeRikunabiNext to page JavaScript and runs the resume callback on the UI thread by
 * posting it through rootView.
 */
package app.webview2;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.dispatch2.DispatchLambda;
import kotlin.jvm.functions.Function0;

public final class RikunabiNextBridge {
    public final Function0 resumeCallback;
    public View rootView;

    public RikunabiNextBridge(View rootView, DispatchLambda resumeCallback) {
        this.rootView = rootView;
        this.resumeCallback = resumeCallback;
    }

    @JavascriptInterface
    public void resumeRikunabiNext() {
        // Bridge calls arrive off the UI thread, so the work is posted to rootView; while rootView
        // is null, the call is dropped.
        View view = rootView;
        if (view != null)
            view.post(new ActionRunnable(2, resumeCallback));
    }
}
