/*
 * LinkSpan event that holds a non-null URL and compares equal to any other StartWebViewEvent with
 * the same URL.
 */
package app.webview2;

import util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StartWebViewEvent extends LinkSpan {

    public final String url;

    public StartWebViewEvent(String url) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        // Equality requires the same class and the same URL; a StartBrowserEvent for that URL does
        // not match.
        if (this == other)
            return true;

        if (!(other instanceof StartWebViewEvent))
            return false;

        var that = (StartWebViewEvent) other;

        if (!Intrinsics.areEqual(this.url, that.url))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The constructor's null check on url means hashCode never fails, and equal events share a
        // hash.
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return CollectionUtils.buildWrapped(new StringBuilder("StartWebView(url="), this.url, ")");
    }
}
