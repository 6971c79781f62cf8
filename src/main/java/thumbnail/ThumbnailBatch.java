/*
 * Groups a list of items with the query, content resolver and listener used for their thumbnails.
 * The list passed in is kept itself, not copied, so later changes to it show through.
 */
package thumbnail;

import android.content.ContentResolver;

import listener.ThumbnailListener;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailBatch {
    
    public final ThumbnailQuery query;
    
    public final ContentResolver resolver;
    
    public final ThumbnailListener listener;
    
    public final List items;
    
    public ThumbnailBatch(ArrayList items, ThumbnailQuery query, ThumbnailListener listener,
                   ContentResolver resolver) {
        this.query = query;
        this.listener = listener;
        this.resolver = resolver;
        this.items = items;
    }
}
