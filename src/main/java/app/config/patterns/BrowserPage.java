package app.config.patterns;

import android.net.Uri;

/**
 * Page type opened through the browser navigator.
 */
public final class BrowserPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public BrowserPage(Uri uri) {
        // PageNavigator opens this type with its URI through browserNavigator.
        super(uri);
    }
}
