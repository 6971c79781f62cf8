package app.config.patterns;

import android.net.Uri;

/**
 * Page type that the navigator leaves unhandled.
 */
public final class IgnoredPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public IgnoredPage(Uri uri) {
        // PageNavigator returns false for this type and opens nothing.
        super(uri);
    }
}
