/*
 * PageType subclass for search pages; adds nothing beyond the inherited URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * ro検索
 */
public class SearchPageType extends PageType {

	public SearchPageType(Uri uri) {
		super(uri);
	}

}
