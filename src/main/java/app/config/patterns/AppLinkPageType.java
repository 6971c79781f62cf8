/*
 * PageType subclass for app-link URIs; adds nothing beyond the inherited URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * アプリリンク
 */
public class AppLinkPageType extends PageType {

	public AppLinkPageType(Uri uri) {
		super(uri);
	}
}
