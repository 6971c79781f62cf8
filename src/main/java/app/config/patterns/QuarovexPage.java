package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the quarovex tab.
 */
public final class QuarovexPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public QuarovexPage(Uri uri) {
        // PageNavigator opens HomeActivity with the quarovex tab selected first.
        super(uri);
    }
}
