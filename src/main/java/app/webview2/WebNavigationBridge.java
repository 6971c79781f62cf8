package app.webview2;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.dispatch2.DispatchLambda;

public final class WebNavigationBridge {
    public final r9.a_2 resumeCallback;
    public View rootView;

    public WebNavigationBridge(View view, DispatchLambda dispatchLambda) {
        this.rootView = view;
        this.resumeCallback = dispatchLambda;
    }

    @JavascriptInterface
    public final void resumeRikunabiNext() {
        View view = this.rootView;
        if (view != null) {
            // JavaScript calls arrive off the UI thread, so the action is posted to the view's
            // thread; nothing runs once view is null.
            view.post(new ActionRunnable(1, resumeCallback));
        }
    }
}
