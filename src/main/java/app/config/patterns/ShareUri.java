/*
 * Declares a final PageType subtype whose constructor hands its Uri straight to PageType.
 */
package app.config.patterns;

import android.net.Uri;

public final class ShareUri extends PageType
{
    public ShareUri(Uri uri)
    {
        super(uri);
    }
}
