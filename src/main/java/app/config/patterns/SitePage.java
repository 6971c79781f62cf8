package app.config.patterns;

import android.net.Uri;

/**
 * Page type for paths matching the route path matcher.
 */
public final class SitePage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public SitePage(Uri uri) {
        // Opened through sitePageNavigator, in the same way as WebUri and AppLinkPageType.
        super(uri);
    }
}
