package app.config.patterns;

import android.net.Uri;

/**
 * Page type handed to the web page opener.
 */
public final class ExternalPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public ExternalPage(Uri uri) {
        // PageNavigator opens this type through AppLogger.openWebPage.
        super(uri);
    }
}
