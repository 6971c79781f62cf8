/*
 * Holds only static constants for the sent item table: its provider URI, formed by appending
 * sent_item_table to the app data base URI, and a copied projection of SentItemColumns.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.dao;

import android.net.Uri;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.columns.SentItemColumns;

public class SentItemDao {

	/** テーブルURI */
	public static final Uri contentUri;

	/** カラムリスト */
	public static final String[] projection;

	static {
		contentUri = Uri.withAppendedPath(AppDataContentProvider.contentUri, "sent_item_table");
		projection = SentItemColumns.columnList
				.toArray(new String[SentItemColumns.columnList.size()]);
	}
}
