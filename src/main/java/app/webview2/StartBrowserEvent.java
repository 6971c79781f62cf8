/*
 * LinkSpan event that carries a non-null URL and equals any other StartBrowserEvent that has the
 * same URL.
 */
package app.webview2;

import util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StartBrowserEvent extends LinkSpan {

    public final String url;

    public StartBrowserEvent(String url) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        // The same object, or the same URL in the same class, means equal; a StartWebViewEvent
        // with the same URL is not equal.
        if (this == other)
            return true;

        if (!(other instanceof StartBrowserEvent))
            return false;

        var that = (StartBrowserEvent) other;

        if (!Intrinsics.areEqual(this.url, that.url))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // url is checked non-null in the constructor, so hashCode cannot fail, and it agrees with
        // equals.
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return CollectionUtils.buildWrapped(new StringBuilder("StartBrowser(url="), this.url, ")");
    }
}
