/*
 * Exposes the tables of one SQLite database through a content provider, naming the table by the
 * first path segment of each URI. onCreate must run first, because it registers the known table
 * URIs and picks up the process-wide open helper. Each read or write then gets a cached connection
 * from getDatabase and a table name from getTableName. Writes run in transactions, and applyBatch
 * wraps the whole batch in a single outer one.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

import app.database.AppDatabaseHelper;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataOpenHelper;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.AppDataContentProvider;

public abstract class AppDataProvider
        extends ContentProvider {
    /**
     * Helper taken from AppDataOpenHelper.instance in onCreate and not replaced afterwards.
     */
    public AppDataOpenHelper dbHelper;
    /**
     * Connection cached by getDatabase. It is null until first use.
     */
    public SQLiteDatabase database;
    /**
     * Built in onCreate. getTableName uses it only to accept or reject a URI.
     */
    public UriMatcher uriMatcher;

    /**
     * The cast below requires the running instance to be an AppDataContentProvider; any other
     * subclass fails in onCreate with ClassCastException.
     */
    @Override
    public final boolean onCreate() {


        /**
         * UriMatcher uriMatcher のセットアップ
         *
         */
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The codes 200 to 800 only mark a URI as known. getTableName reads the table from
        // the path, not from the code.
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "history_table_rnn_api", 200);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "member_table", 300);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "view_job_table", 400);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "sent_item_table", 500);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "master_hash_table", 600);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "freeword_history_table", 700);
        uriMatcher.addURI("jp.co.solnevan.rikunabinext.sqlite.data.provider.AppDataContentProvider", "company_history_table", 800);


        /**
         * AppDatabaseHelper のセットアップ
         *
         * getWritableDatabase(), getReadableDatabase() などをする為のもの
         *      getWritableDatabase() : SQlite DB書き込み用の準備
         *      getReadableDatabase() : SQlite DB読み込み用の準備
         *
         */
        Context context = ((AppDataContentProvider) this).getContext();
        String[] upgradeTableSql = AppDatabaseHelper.upgradeTableSql;
        AppDataOpenHelper helper;
        // One helper per process. The class lock stops two providers from each creating their own
        // helper. AppDataOpenHelper is the fullest helper of rikunabi.db (version 39): it also
        // creates the tables beyond history, member and sent items (view_job_table, ...).
        synchronized (AppDataOpenHelper.class) {
            if (AppDataOpenHelper.instance == null) {
                AppDataOpenHelper.instance = new AppDataOpenHelper(context);
            }
            helper = AppDataOpenHelper.instance;
        }
        this.dbHelper = helper;

        // No connection is opened here; getDatabase opens one on first use.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Read access is enough, and an already cached writable handle is reused.
        SQLiteDatabase db = getDatabase(false);
        String tableName = getTableName(uri);
        // A URI matching no registered table reaches this call with a null table name.
        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getDatabase(true);
        String tableName = getTableName(uri);
        db.beginTransaction();
        // SQLiteDatabase.insert returns -1 on failure. For example, row id 5 in member_table
        // yields a URI ending in member_table/5, and a failed insert yields one ending in /-1.
        long inserId = db.insert(tableName, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        return Uri.parse(uri.toString() + "/" + inserId);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabase(true);
        String tableName = getTableName(uri);
        db.beginTransaction();
        int updateItemCount;
        try {
            // If update throws, the finally block still ends the transaction; because it was never
            // marked successful, it rolls back.
            updateItemCount = db.update(tableName, values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return updateItemCount;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabase(true);
        String tableName = getTableName(uri);
        db.beginTransaction();
        int affectedCount;
        try {
            // Same rollback-on-exception handling as update.
            affectedCount = db.delete(tableName, selection, selectionArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return affectedCount;
    }

    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] res = null;
        SQLiteDatabase db = getDatabase(true);
        db.beginTransaction();
        try {
            // The base class runs each operation through this provider's insert, update and
            // delete. Their transactions nest inside this one, so one failure rolls back the whole
            // batch.
            res = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Every exception, OperationApplicationException included, is rewrapped with the
            // original kept as its cause.
            throw new OperationApplicationException("Unexpected error occured while processing applyBatch.", e);
        } finally {
            db.endTransaction();
        }
        return res;
    }

    public final SQLiteDatabase getDatabase(boolean isWrite) {
        // A connection is opened when none is cached, or when a write is requested and the cached
        // one is read-only. For example, a query followed by an insert reopens the connection only
        // if the query's handle was read-only.
        if (this.database == null || (this.database.isReadOnly() && isWrite)) {
            if (isWrite) {
                this.database = dbHelper.getWritableDatabase();
            } else {
                this.database = dbHelper.getReadableDatabase();
            }
        }
        return this.database;
    }

    public final String getTableName(Uri uri) {
        String tableName = null;
        if (this.uriMatcher.match(uri) != UriMatcher.NO_MATCH) {
            if (!uri.getPathSegments().isEmpty()) {
                tableName = uri.getPathSegments().get(0);
            }
        }
        return tableName;
    }
}
