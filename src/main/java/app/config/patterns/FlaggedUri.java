/*
 * Declares a final PageType subtype built from a Uri that also carries a public flagged boolean,
 * false until assigned.
 */
package app.config.patterns;

import android.net.Uri;

public final class FlaggedUri extends PageType
{
    public boolean flagged;

    public FlaggedUri(Uri uri)
    {
        super(uri);
    }
}
