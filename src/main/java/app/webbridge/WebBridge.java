/*
 * Lets page JavaScript ask the app to open a URL. Only http or https links are passed on to the
 * callback.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import app.callbacks.CallbackDispatcher;
import kotlin.jvm.functions.Function1;

public final class WebBridge {
    public final Function1 onUrlSelected;

    public WebBridge(final CallbackDispatcher function1) {
        this.onUrlSelected = function1;
    }

    @JavascriptInterface
    public final void openMyPageWeb(final String s) {
        // JavaScript interface calls arrive on a background thread, so the callback runs there.
        // Non-network URLs are ignored without any error.
        if (URLUtil.isNetworkUrl(s)) {
            this.onUrlSelected.invoke(s);
        }
    }
}
