package app.webview2;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.action.Action;

import app.dispatch2.DispatchLambda;

public final class WebNavigationBridge {
    public final Action callback;
    public View view;

    public WebNavigationBridge(View view, DispatchLambda dispatchLambda) {
        this.view = view;
        this.callback = dispatchLambda;
    }

    @JavascriptInterface
    public final void resumeRikunabiNext() {
        View view = this.view;
        if (view != null) {
            // JavaScript calls arrive off the UI thread, so the action is posted to the view's
            // thread; nothing runs once view is null.
            view.post(new ActionRunnable(1, callback));
        }
    }
}
