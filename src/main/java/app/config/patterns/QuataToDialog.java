package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the member pages that end the member session; the host clears the session
 * instead of navigating.
 */
public final class QuataToDialog extends PageType {

    public QuataToDialog(Uri uri) {
        super(uri);
    }
}
