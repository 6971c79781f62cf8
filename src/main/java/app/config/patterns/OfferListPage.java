package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the offer list page.
 */
public final class OfferListPage extends PageType {

    public OfferListPage(Uri uri) {
        // PageNavigator opens OfferListActivity.
        super(uri);
    }
}
