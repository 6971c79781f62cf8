/*
 * PageType subclass for the home page; adds nothing beyond the inherited URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * ホーム
 */
public class HomePageType extends PageType {

	public HomePageType(Uri uri) {
		super(uri);
	}

}
