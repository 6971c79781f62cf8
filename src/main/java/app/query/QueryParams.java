/*
 * Mutable holder for one content query: context, URI, projection, selection and parser.
 */
package app.query;

import android.content.Context;
import android.net.Uri;

public final class QueryParams {
    public Context context;
    public Uri uri;
    public String[] projection;
    public String selection;
    public CursorParser parser;
}
