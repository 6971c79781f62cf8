package app.config.patterns;

import android.net.Uri;

/**
 * Page type for examinations.
 */
public final class ExaminationPage extends PageType {
    
    /**
     * Creates a page type for the given URI.
     */
    public ExaminationPage(Uri uri) {
        // PageNavigator brings ExaminationListActivity to the front for this type.
        super(uri);
    }
}
