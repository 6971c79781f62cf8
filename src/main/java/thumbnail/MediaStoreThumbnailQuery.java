/*
 * Looks up the MediaStore mini thumbnail for an image URI, using the URI's last path segment as
 * the image id. The query returns only the data column, unsorted, as a cursor that the caller must
 * close.
 */
package thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreThumbnailQuery implements ThumbnailQuery {
    public static final String[] PROJECTION = {MediaStore.Images.Media.DATA};
    
    public final ContentResolver resolver;
    
    public MediaStoreThumbnailQuery(ContentResolver resolver) { this.resolver = resolver; }
    
    @Override
    public final Cursor queryThumbnail(Uri uri) {
        String[] selectionArgs = { uri.getLastPathSegment() };
        return resolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = "
                        + MediaStore.Images.Thumbnails.MINI_KIND + " AND image_id = ?",
                selectionArgs, null);
    }
}
