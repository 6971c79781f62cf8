/*
 * PageType for an external link URI, plus a flag for whether to open a new window.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * 外部リンク
 */
public class ExternalPageType extends PageType {

	public final boolean newWindow;

	public ExternalPageType(Uri uri, boolean windowNew) {
		super(uri);
		this.newWindow = windowNew;
	}

}
