/*
 * PageType for a download URI, also recording whether a user tap started it.
 */
package app.config.patterns;

import android.net.Uri;

/**
 * ダウンロード
 */
public class DownloadPageType extends PageType {

	// ユーザーのタップアクションに応じてダウンロードしたかどうか
	public final boolean fromUser;

	public DownloadPageType(Uri uri, boolean fromUser) {
		super(uri);
		this.fromUser = fromUser;
	}

}
