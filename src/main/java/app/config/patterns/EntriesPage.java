package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the entry history.
 */
public final class EntriesPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public EntriesPage(Uri uri) {
        // PageNavigator opens HistoryActivity on the ENTRY tab for this type.
        super(uri);
    }
}
