package thumbnail;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the thumbnail rows for an image uri.
 */
public interface ThumbnailQuery {
    Cursor queryThumbnail(Uri uri);
}
