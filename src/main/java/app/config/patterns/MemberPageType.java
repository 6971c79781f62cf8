package app.config.patterns;

import android.net.Uri;

/**
 * Page type for the member information pages (cp_i11020, cf_s11060, cf_s11110).
 */
public final class MemberPageType extends PageType {

    public MemberPageType(Uri uri) {
        super(uri);
    }
}
