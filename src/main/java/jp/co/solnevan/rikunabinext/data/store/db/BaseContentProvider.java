/*
 * Implements a SQLite-backed ContentProvider base, where subclasses supply only the open helper
 * and the URI matcher, both built in onCreate. Each CRUD call takes its table name from the
 * request URI through getTableName. It gets its connection from getDatabase, which caches one
 * SQLiteDatabase in a shared field. Insert, update and delete each run in their own transaction.
 * applyBatch wraps the whole batch in an outer transaction, so those inner transactions nest
 * inside it.
 */
package jp.co.solnevan.rikunabinext.data.store.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class BaseContentProvider extends ContentProvider {

	/** データベース */
	public SQLiteDatabase database;

	/** SQLiteOpenHelper */
	public SQLiteOpenHelper openHelper;

	/** URIマッチャ */
	public UriMatcher uriMatcher;

	/**
	 * {@link ContentProvider#applyBatch(ArrayList)}をトランザクション配下で行う。
	 * 
	 * @param operations
	 * @throws OperationApplicationException
	 */
	@NonNull
	@Override
	public ContentProviderResult[] applyBatch(
			@NonNull final ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		
		ContentProviderResult[] results;
		// The batch's insert, update and delete calls reuse this cached writable handle, so their
		// own beginTransaction calls nest inside this one. An inner transaction ended without
		// success keeps the whole batch from committing.
		final SQLiteDatabase db = this.getDatabase(true);
		db.beginTransaction();
		try {
			results = super.applyBatch(operations);
			db.setTransactionSuccessful();

		} catch (final Exception e) {
			// Any failure, including an OperationApplicationException thrown by an operation, is
			// rethrown wrapped. Because setTransactionSuccessful was skipped, the finally block
			// rolls the batch back.
			throw new OperationApplicationException(
					"Unexpected error occured while processing applyBatch.", e);
		} finally {
			db.endTransaction();
		}
		return results;
	}

	/**
	 * {@link SQLiteOpenHelper}の入手手段
	 * 
	 * @return データベースヘルパークラスのインスタンス
	 */
	public abstract SQLiteOpenHelper createOpenHelper();

	/**
	 * {@link UriMatcher}の入手手段
	 * 
	 * @return URIマッチャクラスのインスタンス
	 */
	public abstract UriMatcher createUriMatcher();

	/**
	 * {@link ContentProvider#delete(Uri, String, String[])}
	 * 
	 * @see android.content.ContentProvider#delete(android.net.Uri,
	 *      java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(@NonNull final Uri uri, final String selection, final String[] selectionArgs) {

		final SQLiteDatabase db = this.getDatabase(true);

		final int deletedRows;
		db.beginTransaction();
		try {
			// The result is the number of rows removed; a null selection deletes every row of the
			// table.
			deletedRows = db.delete(this.getTableName(uri), selection, selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			// Ended even when the delete throws, so a batch around it can still roll back.
			db.endTransaction();
		}

		return deletedRows;
	}

	/**
	 * {@link ContentProvider#getType(Uri)}
	 * 
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(@NonNull final Uri uri) {
		return null;
	}

	/**
	 * SQLiteDatabaseの取得
	 * 
	 * @param writable
	 *            書き込み可否
	 * @return SQLiteDatabase
	 */
	public final SQLiteDatabase getDatabase(final boolean writable) {
		// Reopens only when nothing is cached, or when a write is asked for on a read-only handle.
		// A read request returns whatever is cached, writable or not. Example: if a query cached a
		// read-only handle, a later delete replaces the field with getWritableDatabase().
		if (this.database == null || (this.database.isReadOnly() && writable)) {
			if (writable) {
				this.database = this.openHelper.getWritableDatabase();
			} else {
				this.database = this.openHelper.getReadableDatabase();
			}
		}
		return this.database;
	}

	/**
	 * テーブル名の取得
	 * 
	 * @param uri
	 *            マッチ対象のURI
	 * @return テーブル名
	 */
	public final String getTableName(final Uri uri) {
		final int code = this.uriMatcher.match(uri);
		// Gives null when the matcher rejects the URI or the URI has no path. Otherwise the first
		// segment is the table, so .../company_history_table/5 yields company_history_table
		// whatever follows it.
		if (code == UriMatcher.NO_MATCH || uri.getPathSegments().isEmpty()) {
			return null;
		}
		return uri.getPathSegments().get(0);
	}

	/**
	 * {@link ContentProvider#insert(Uri, ContentValues)}
	 * 
	 * @see android.content.ContentProvider#insert(android.net.Uri,
	 *      android.content.ContentValues)
	 */
	@Override
	public Uri insert(@NonNull final Uri uri, final ContentValues initialValues) {

		final SQLiteDatabase db = this.getDatabase(true);

		db.beginTransaction();
		// SQLiteDatabase.insert gives -1 when no row is written, and that value is still appended
		// to the returned URI.
		final long rowId = db.insert(this.getTableName(uri), null, initialValues);
		db.setTransactionSuccessful();
		db.endTransaction();

		// insertしたレコードのURIを返す
		return Uri.parse(uri + "/" + rowId);
	}

	/**
	 * {@link ContentProvider#onCreate()}
	 * 
	 * @see android.content.ContentProvider#onCreate()
	 * 
	 */
	@Override
	public boolean onCreate() {

		// The database itself is not opened here; getDatabase opens it on first use, through the
		// helper created on the next line.
		this.uriMatcher = this.createUriMatcher();
		this.openHelper = this.createOpenHelper();

		return true;
	}

	/**
	 * {@link ContentProvider#query(Uri, String[], String, String[], String)}
	 * 
	 * @see android.content.ContentProvider#query(android.net.Uri,
	 *      java.lang.String[], java.lang.String, java.lang.String[],
	 *      java.lang.String)
	 */
	@Override
	public Cursor query(@NonNull final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {

		final SQLiteDatabase db = this.getDatabase(false);

		// groupBy and having are always null, so callers shape results only through projection,
		// selection and sortOrder.
		final Cursor cursor = db.query(this.getTableName(uri), projection, selection, selectionArgs, null, null,
				sortOrder);

		// Registers the cursor on the request URI, so it hears change notifications sent for that
		// URI through the resolver.
		cursor.setNotificationUri(this.getContext().getContentResolver(), uri);

		return cursor;
	}

	/**
	 * {@link ContentProvider#update(Uri, ContentValues, String, String[])}
	 * 
	 * @see android.content.ContentProvider#update(android.net.Uri,
	 *      android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(@NonNull final Uri uri, final ContentValues values, final String selection,
			final String[] selectionArgs) {

		final SQLiteDatabase db = this.getDatabase(true);

		final int updatedRows;
		db.beginTransaction();
		try {
			// Returns the number of rows the update touched.
			updatedRows = db.update(this.getTableName(uri), values, selection, selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return updatedRows;
	}
}
