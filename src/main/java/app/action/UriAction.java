/*
 * Action holding a URI and a same-window flag; the flag is false only when the target equals
 * "_blank", so a null target counts as the same window.
 */
package app.action;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UriAction extends com.bumptech.glide.c_2 {
    public final Uri uri;
    public final boolean sameWindow;

    public UriAction(Uri uri, String target) {
        this.uri = uri;
        this.sameWindow = !Intrinsics.areEqual(target, "_blank");
    }
}
