/*
 * loadData picks and builds a delegate fetcher, publishes it in the volatile delegate field and
 * forwards the load to it. cancel and cleanup act on whatever delegate is set at that moment.
 * Because cancel may run before a delegate exists, it also sets isCancelled, which loadData checks
 * after publishing the delegate. Every failure to build a delegate is reported through the
 * callback rather than thrown.
 */
package app.loader;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Fetches a media-store Uri on API 29 and later through one of two loaders: with legacy external
 * storage the file behind the Uri goes to the file loader, otherwise the Uri itself (asking for
 * the original when media location access is granted) goes to the Uri loader.
 */
public final class ContentUriFetcher implements DataFetcher {
    /**
     * Only the DATA column is read; it holds the file path used in the legacy-storage branch.
     */
    private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA};

    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    /**
     * Volatile, because cancel and loadData may run on different threads and each must see the
     * other's writes.
     */
    public volatile boolean isCancelled;
    public volatile DataFetcher delegate;

    public ContentUriFetcher(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        // Holds the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        try {
            DataFetcher local = buildDelegateFetcher();
            // A loader that returns no LoadData ends the request through the callback with an
            // IllegalArgumentException.
            if (local == null) {
                callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + uri));
                return;
            }
            // The delegate is published before isCancelled is read: a cancel that runs after this
            // line cancels the delegate itself, and one that ran before is caught by the check
            // below.
            delegate = local;
            // A cancel that came while the delegate was being built is passed on to it.
            if (isCancelled) {
                cancel();
            } else {
                local.loadData(priority, callback);
            }
        } catch (FileNotFoundException e) {
            // Only the legacy branch's media-store query throws this, when the entry or its path
            // is missing.
            callback.onLoadFailed(e);
        }
    }

    private DataFetcher buildDelegateFetcher() throws FileNotFoundException {
        ModelLoader.LoadData result;
        if (Environment.isExternalStorageLegacy()) {
            result = fileLoader.buildLoadData(queryForFilePath(uri), width, height, options);
        } else {
            // The original, unredacted media is requested only when ACCESS_MEDIA_LOCATION is
            // granted; otherwise the plain Uri is loaded.
            Uri toLoad = isAccessMediaLocationGranted() ? MediaStore.setRequireOriginal(uri) : uri;
            result = uriLoader.buildLoadData(toLoad, width, height, options);
        }
        return result != null ? result.fetcher : null;
    }

    @Override
    public void cleanup() {
        // The field is read once into a local, so the null check and the call use the same
        // fetcher.
        DataFetcher local = delegate;
        if (local != null) {
            local.cleanup();
        }
    }

    @Override
    public void cancel() {
        // The flag is set before the delegate is read, so a delegate published later by loadData
        // still gets cancelled.
        isCancelled = true;
        DataFetcher local = delegate;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class getDataClass() {
        return dataClass;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    private File queryForFilePath(Uri uri) throws FileNotFoundException {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            // A null cursor or a cursor with no rows means the Uri has no media-store entry.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Failed to media store entry for: " + uri);
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("File path was empty in media store for: " + uri);
            }
            return new File(path);
        } finally {
            // The cursor is closed on every path, including the thrown FileNotFoundExceptions.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isAccessMediaLocationGranted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
