/*
 * Declares a final PageType subtype whose constructor hands its Uri straight to PageType.
 */
package app.config.patterns;

import android.net.Uri;

public final class DeepLinkUri extends PageType
{
    public DeepLinkUri(Uri uri)
    {
        super(uri);
    }
}
