/*
 * PageType subclass for error pages; adds nothing beyond the inherited URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * エラーページ
 */
public class ErrorPageType extends PageType {

	public ErrorPageType(Uri uri) {
		super(uri);
	}

}
