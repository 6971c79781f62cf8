package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the viewed history.
 */
public final class ViewedPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public ViewedPage(Uri uri) {
        // PageNavigator opens HistoryActivity on the VIEWED tab for this type.
        super(uri);
    }
}
