/*
 * Static helpers for data access and for remaining-item display and logging. Master tables are
 * filled either from a list of ContentValues or from a tab-separated asset file. Each fill deletes
 * every row at the table's content URI and bulk-inserts the new rows inside a transaction on the
 * master database. Query helpers take a DaoUtil.QueryParam, which carries the context, URI,
 * selection and cursor mapper, and run it through the ContentResolver synchronously,
 * asynchronously or as a sorted inner join. Remaining-item counts arrive as strings and are parsed
 * with toIntOrNull, so null and non-numeric text are handled as "no value". A single lazily built
 * OkHttpClient is shared through a synchronized getter.
 */
package jp.co.solnevan.rikunabinext;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.common.io.Closeables;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.solnevan.rikunabinext.abtest.strategy.TorvanoRemainingItemsStrategy;
import jp.co.solnevan.rikunabinext.data.DaoUtil;
import jp.co.solnevan.rikunabinext.data.store.db.master.RnnApiMasterOpenHelper;
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.Loader;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import calvizo.core.ds.DaoAsyncQueryHandler;

public final class ServerDefinitionKt {
    /**
     * Holds the one client built by getHttpClient; it stays null until the first call.
     */
    public static OkHttpClient cachedHttpClient;
    public static OkHttpClient httpClient;

    /**
     * Builds a placeholder list for a selection with one '?' per bound argument, so count must
     * equal the length of the selectionArgs array used with it. Example: ("id", 3) gives "id in
     * (?,?,?)", while a count of 0 gives "id in ()".
     */
    public static String buildInClause(String columnName, int count) {
        StringBuilder result = new StringBuilder(columnName);
        result.append(" in (");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                result.append(',');
            }
            result.append('?');
        }
        result.append(")");
        return result.toString();
    }

    /**
     * Maps an asset name to its master TSV path, for example "area" becomes "master/area.tsv".
     */
    public static String masterAssetPath(String assetFileName) {
        return "master/" + assetFileName + ".tsv";
    }

    /**
     * Replaces every row at contentUri with the given values. It returns true only when both the
     * delete and the bulk insert finish without an exception. Any exception is logged and
     * swallowed, and because setTransactionSuccessful is then never reached, endTransaction does
     * not commit the transaction.
     */
    public static boolean replaceAll(Context context, List<ContentValues> contentValuesList, Uri contentUri) {
        SQLiteDatabase database = RnnApiMasterOpenHelper.getInstance(context).getWritableDatabase();
        boolean result = false;
        try {
            database.beginTransaction();

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(contentUri, null, null);
            contentResolver.bulkInsert(contentUri, contentValuesList.toArray(new ContentValues[contentValuesList.size()]));
            database.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            Log.e("DaoUtil", "error occured while loading data from [" + contentUri + "]", e);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Like replaceAll, but it reads the rows from an asset file, one row per line, each converted
     * by the processor. The whole file is read into memory before any delete, so a bad line or a
     * read error leaves the table untouched. Any failure is rethrown as Loader.LoadException
     * rather than returned as a flag.
     */
    public static <T> void loadMasterFromAsset(Context context, String assetFileName, Uri contentUri, DaoUtil.LoadingRowProcessor<T> processor) {
        final SQLiteDatabase database = RnnApiMasterOpenHelper.getInstance(context).getWritableDatabase();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            database.beginTransaction();

            inputStream = context.getAssets().open(assetFileName);
            // The charset is pinned to UTF-8 rather than the platform default, so the asset
            // decodes the same way on every device.
            inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
            bufferedReader = new BufferedReader(inputStreamReader);

            List<ContentValues> contentsValuesList = new ArrayList<>();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                contentsValuesList.add(processor.createBatchLoadable(line).toContentValues());
            }

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(contentUri, null, null);
            contentResolver.bulkInsert(contentUri, contentsValuesList.toArray(new ContentValues[contentsValuesList.size()]));

            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new Loader.LoadException("error occured while loading data from [" + assetFileName + "].", e);
        } finally {
            try {
                // With the swallow flag set, Guava logs close failures instead of throwing them.
                // The readers are closed from the outermost inward, and endTransaction still runs
                // afterwards.
                Closeables.close(bufferedReader, true);
                Closeables.close(inputStreamReader, true);
                Closeables.close(inputStream, true);
            } catch (IOException e) {
                Log.e("DaoUtil", "error occured while loading data from [" + assetFileName + "]", e);
            }
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows matched by the param's selection. The delete count from the resolver is
     * discarded.
     */
    public static void deleteByQuery(DaoUtil.QueryParam<?> queryParam) {
        ContentResolver contentResolver = queryParam.context.getContentResolver();
        contentResolver.delete(queryParam.uri, queryParam.selection, queryParam.selectionArgs);
    }

    /**
     * Maps only the first row of the result, in the param's sort order. It returns null both when
     * the provider returns no cursor and when the cursor has no rows.
     */
    public static <T> T queryFirst(DaoUtil.QueryParam<T> queryParam) {
        T t = null;
        ContentResolver contentResolver = queryParam.context.getContentResolver();
        Cursor cursor = contentResolver.query(queryParam.uri, queryParam.projection, queryParam.selection, queryParam.selectionArgs, queryParam.sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    t = queryParam.cursorMapper.map(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return t;
    }

    /**
     * Starts a query on a background handler and returns its loader task so the caller can keep or
     * cancel it. The query token is 0 and the cookie is null. The listener and task handler must
     * be set on the loader task before startQuery, because that task is what reports the results.
     */
    public static <T> AsyncTask<Void, Integer, List<T>> queryAsync(DaoUtil.QueryParam<T> queryParam, DaoAsyncQueryHandler.OnQueryCompleteListener queryListener, DaoAsyncQueryHandler.LoaderTaskHandler<T> handler) {
        DaoAsyncQueryHandler<T> mAsyncQueryHandler = new DaoAsyncQueryHandler<>(queryParam.context.getContentResolver());
        mAsyncQueryHandler.mOnQueryCompleteListener = queryListener;
        mAsyncQueryHandler.mLoaderTaskHandler = handler;
        // The loader task is created on first use and takes over the handler's listeners
        if (mAsyncQueryHandler.mLoaderTask == null) {
            mAsyncQueryHandler.mLoaderTask = new DaoAsyncQueryHandler.LoaderTask<>(0);
        }
        DaoAsyncQueryHandler.LoaderTask<T> loaderTask = mAsyncQueryHandler.mLoaderTask;
        loaderTask.mLoaderTaskHandler = mAsyncQueryHandler.mLoaderTaskHandler;
        loaderTask.mOnQueryCompleteListener = mAsyncQueryHandler.mOnQueryCompleteListener;
        mAsyncQueryHandler.startQuery(0, null, queryParam.uri, queryParam.projection, queryParam.selection, queryParam.selectionArgs, queryParam.sortOrder);
        return mAsyncQueryHandler.mLoaderTask;
    }

    public static <T> void updateByQuery(DaoUtil.QueryParam<T> queryParam, ContentValues contentValues) {
        ContentResolver contentResolver = queryParam.context.getContentResolver();
        contentResolver.update(queryParam.uri, contentValues, queryParam.selection, queryParam.selectionArgs);
    }

    /**
     * Maps every row in cursor order into a new list. A cursor with no rows gives an empty list,
     * and the cursor is closed on every exit path.
     */
    public static <T> List<T> queryList(DaoUtil.QueryParam<T> queryParam) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = queryParam.context.getContentResolver();
            cursor = contentResolver.query(queryParam.uri, queryParam.projection, queryParam.selection, queryParam.selectionArgs, queryParam.sortOrder);

            List<T> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(queryParam.cursorMapper.map(cursor));
            }

            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the matched left rows, each with its right-side rows handed to the saver.
     * CursorJoiner needs both cursors sorted ascending on their join columns, with the same number
     * of join columns on each side. Example: left keys 1,2 and right keys 1,3 give BOTH(1), which
     * adds left row 1 and merges right row 1; then LEFT(2), which clears leftVo; then RIGHT(3),
     * which is skipped.
     */
    public static <T, U> List<T> innerJoinQuery(DaoUtil.InnerJoinQueryParam<T> leftQueryParam, DaoUtil.InnerJoinQueryParam<U> rightQueryParam, DaoUtil.InnerJoinResultSaver<T, U> saver) {
        Cursor leftCursor = null;
        Cursor rightCursor = null;
        try {
            List<T> list = new ArrayList<>();
            ContentResolver contentResolver = leftQueryParam.context.getContentResolver();
            leftCursor = contentResolver.query(leftQueryParam.uri, leftQueryParam.projection, leftQueryParam.selection, leftQueryParam.selectionArgs, leftQueryParam.sortOrder);
            // When the left side is empty, the right query is never run.
            if (leftCursor.getCount() == 0) {
                return list;
            }

            rightCursor = contentResolver.query(rightQueryParam.uri, rightQueryParam.projection, rightQueryParam.selection, rightQueryParam.selectionArgs, rightQueryParam.sortOrder);
            // The last matched left row takes the right rows that follow it. A left row with no
            // match clears it, so right rows with no matched left row before them are skipped.
            T leftVo = null;
            for (CursorJoiner.Result result : new CursorJoiner(leftCursor, leftQueryParam.joinColumns, rightCursor, rightQueryParam.joinColumns)) {
                if (CursorJoiner.Result.BOTH == result) {
                    leftVo = leftQueryParam.cursorMapper.map(leftCursor);
                    list.add(leftVo);
                } else if (CursorJoiner.Result.LEFT == result) {
                    leftVo = null;
                }
                if (leftVo != null) {
                    U rightVo = rightQueryParam.cursorMapper.map(rightCursor);
                    saver.mergeJoinResult(leftVo, rightVo);
                }
            }
            return list;
        } finally {
            if (leftCursor != null) {
                leftCursor.close();
            }
            if (rightCursor != null) {
                rightCursor.close();
            }
        }
    }

    public static String insertAndGetId(DaoUtil.QueryParam<?> queryParam, ContentValues vo) {
        ContentResolver contentResolver = queryParam.context.getContentResolver();
        Uri uri = contentResolver.insert(queryParam.uri, vo);
        List<String> pathSegments = uri.getPathSegments();
        return pathSegments.get(1);
    }

    /**
     * Builds a key from baseKey and the parsed category number. Example: "12" gives baseKey_12,
     * and "007" gives baseKey_7 because parsing drops leading zeros. A null or non-numeric id
     * gives baseKey_null.
     */
    public static String buildCountKey(TorvanoRemainingItemsStrategy torvanoRemainingItemsStrategy, String baseKey, String categoryId) {
        Integer intValue;
        if (categoryId != null) {
            intValue = StringsKt.toIntOrNull(categoryId);
        } else {
            intValue = null;
        }
        if (intValue == null) {
            return baseKey + "_null";
        } else {
            return baseKey + '_' + intValue;
        }
    }

    /**
     * Key for the job-list to job count, using buildCountKey.
     */
    public static String buildJobFmNumberKey(TorvanoRemainingItemsStrategy torvanoRemainingItemsStrategy, String jalistCategoryId) {
        return buildCountKey(torvanoRemainingItemsStrategy, "joblist_to_job_fmnumber", jalistCategoryId);
    }

    /**
     * Key for the job-list to application-form count, using buildCountKey.
     */
    public static String buildAppFormFmNumberKey(TorvanoRemainingItemsStrategy torvanoRemainingItemsStrategy, String jobDetailCategoryId) {
        return buildCountKey(torvanoRemainingItemsStrategy, "joblist_to_appForm_fmnumber", jobDetailCategoryId);
    }

    /**
     * The method is synchronized so that concurrent first calls build only one client. Later calls
     * return the same instance, which has a 7 s connect timeout and 30 s read and write timeouts.
     */
    public static synchronized OkHttpClient getHttpClient() {
        OkHttpClient okHttpClient;
        if (cachedHttpClient == null) {
            cachedHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(7L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .writeTimeout(30L, TimeUnit.SECONDS)
                    .build();
        }
        okHttpClient = cachedHttpClient;
        return okHttpClient;
    }

    /**
     * Shows the label with the zero-remaining text only when remainingItems parses to exactly 0.
     * Null, non-numeric and non-zero values all hide the view. A null view is ignored.
     */
    public static void updateRemainingItemsView(Context context, TextView view, String remainingItems) {
        Integer intValue;
        if(remainingItems != null) {
            intValue = StringsKt.toIntOrNull(remainingItems);
        } else {
            intValue = null;
        }
        if(intValue == null || intValue != 0) {
            if(view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            if(view != null) {
                view.setText(context.getString(R.string.exam_apply_button_label_with_remaining_items_zero));
            }
            if(view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Buckets the count into one log component and queues it. Null or non-numeric values go to
     * Empty and 0 goes to Zero. Values from 1 through 4 go to InRange, and every other number,
     * including 5 and any negative, goes to OverRange.
     */
    public static void logRemainingItemsCategory(TorvanoRemainingItemsStrategy torvanoRemainingItemsStrategy, Context context, String remainingItems) {
        JobComponent component;
        Integer intValue;
        if(remainingItems != null) {
            intValue = StringsKt.toIntOrNull(remainingItems);
        } else {
            intValue = null;
        }
        if(intValue == null) {
            component = JobComponent.TorvanoRemainingItemsEmptyLog.INSTANCE;
        } else if(intValue == 0) {
            component = JobComponent.TorvanoRemainingItemsZeroLog.INSTANCE;
        } else {
            if(1 <= intValue && 4 >= intValue) {
                component = JobComponent.TorvanoRemainingItemsInRangeLog.INSTANCE;
            }
            else {
                component = JobComponent.TorvanoRemainingItemsOverRangeLog.INSTANCE;
            }
        }
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, component);
    }

    /**
     * Records the close action for the selection screen as a single event.
     */
    public static void logSelectionEvent(Context context) {
        SCLog.i(context, SCEvents.TORVANO.SELECTION.torvanoCloseAction);
    }

    /**
     * Returns an empty array for null or "". Otherwise String.split drops trailing empty fields:
     * "a\t\tb" gives [a, "", b], but "a\t\t" gives only [a].
     */
    public static String[] splitTabSeparated(String s) {
        CharSequence charSequence = s;
        if (TextUtils.isEmpty(charSequence)) {
            return new String[0];
        }
        return s.split("\t");
    }
}
