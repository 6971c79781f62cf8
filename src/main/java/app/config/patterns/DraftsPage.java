package app.config.patterns;

import android.net.Uri;

/**
 * Page type for drafts.
 */
public final class DraftsPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public DraftsPage(Uri uri) {
        // PageNavigator opens HistoryActivity on the DRAFT tab for this type.
        super(uri);
    }
}
