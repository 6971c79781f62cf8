/*
 * Abstract base holding the URI every page-type subclass shares; getUrl gives it as a string, or
 * null when there is no URI.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * ページタイプ
 */
public abstract class PageType {

	public final Uri uri;

	public PageType(Uri uri) {
		this.uri = uri;
	}

	public final String getUrl() {
		return this.uri != null ? this.uri.toString() : null;
	}
}
