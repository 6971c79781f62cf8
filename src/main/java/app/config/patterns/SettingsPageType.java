/*
 * PageType subclass for settings pages; adds nothing beyond the inherited URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * 設定
 */
public class SettingsPageType extends PageType {

	public SettingsPageType(Uri uri) {
		super(uri);
	}

}
