/*
 * Keeps JSON text as files in one shared directory. Each entry is encrypted with CipherUtil and
 * then gzip-compressed, and its lifetime is stored in the file's modification time. The static
 * cacheDir and fileCache are created lazily by getFileCache, which every cache method calls, so no
 * setup call is needed. put writes an entry and now and then starts a background cleanup,
 * isCacheValid reads the lifetime back, and getJson and remove read or drop an entry by key.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import jp.co.solnevan.rikunabinext.util.CipherUtil;

import org.json.JSONException;
import org.json.JSONObject;

import calvizo.core.cache.FileCache;

/**
 * api cache manager
 *
 * LRUメモリキャッシュを使わない
 * ファイルキャッシュを暗号化する
 */
public abstract class JsonCacheManager {

    public static File cacheDir;

    public static FileCache<String> fileCache;

    public static void remove(Context context, String cacheKey) {
        // The result of delete is ignored, so removing a key that has no file is not an error.
        getFileCache(context).getCacheFile(cacheKey).delete();
    }

    /**
     * Fixes the directory as rnnJsCache under the app cache dir on first call; later calls ignore
     * their context.
     */
    public static synchronized File getCacheDir(Context context) {
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir().getAbsolutePath() + File.separator + "rnnJsCache");
        }
        return cacheDir;
    }

    /**
     * Built once from the application context, so the static field doesn't hold the caller's
     * context; mCacheSize is the limit that put later hands to CleanTask.
     */
    public static synchronized FileCache<String> getFileCache(Context context) {
        if (fileCache == null) {
            Context applicationContext = context.getApplicationContext();
            // FileCache reads and writes through a GzipJsonCacheListener (the same cipher-then-gzip format as put).
            GzipJsonCacheListener listener = new GzipJsonCacheListener();
            listener.context = applicationContext;
            fileCache = new FileCache<>(applicationContext, listener);
            File _cacheDir = getCacheDir(applicationContext);
            fileCache.mCacheDir = _cacheDir;
            if (!fileCache.mCacheDir.exists()) {
                fileCache.mCacheDir.mkdirs();
            }
            fileCache.mCacheSize = 2000000L;
        }
        return fileCache;
    }

    public static boolean isCacheValid(Context context, String cacheKey) {

        File cacheFile = getFileCache(context).getCacheFile(cacheKey);
        // 31536000000 ms is 365 days, so this tests lastModified > now − 365 days; put backdates
        // files by that amount plus the wanted lifetime.
        return cacheFile.exists() && cacheFile.lastModified() - (System.currentTimeMillis() - 31536000000L) > 0;
    }

    public static JSONObject getJson(Context context, String cacheKey) throws JSONException {
        // Returns null for a missing entry; stored text that isn't a JSON object throws
        // JSONException.
        String text = getFileCache(context).get(cacheKey);
        if (text != null) {
            return new JSONObject(text);
        }
        return null;
    }

    /**
     * @param adjustCacheTime キャッシュの有効期間(ms)
     * @return 既にキャッシュがある場合はfalse
     */
    public static boolean put(Context context, String cacheKey, String text, long adjustCacheTime) {
        FileCache<String> fileCache = getFileCache(context);
        String str = fileCache.get(cacheKey);
        if (str != null) {
            return false;
        }

        boolean result = false;

        // 100回に1回古いキャッシュを掃除する
        AtomicInteger accessCount = FileCache.sAccessCount;
        // getAndAdd returns the old value of FileCache's static counter, so cleanup runs on the
        // first call and again whenever the returned value reaches 100: after set(1) the next
        // calls return 1 to 99, and the one after that returns 100.
        if (accessCount.getAndAdd(1) % 100 == 0) {
            accessCount.set(1);
            AsyncTask<File, Void, Void> cleanTask = new FileCache.CleanTask(fileCache.mCacheSize);
            try {
                cleanTask.execute(new File[]{fileCache.mCacheDir});
            } catch (RejectedExecutionException e) {
                // 実行できない場合は掃除しない
            }
        }

        File cacheFile = fileCache.getCacheFile(cacheKey);
        GzipJsonCacheListener listener = (GzipJsonCacheListener) fileCache.mListener;
        File parentFile = cacheFile.getParentFile();
        // mkdir creates only the last directory level; if it fails nothing is written and put
        // returns false.
        if (parentFile.exists() || parentFile.mkdir()) {
            GZIPOutputStream gs = null;
            FileOutputStream fs = null;
            try {
                byte[] plainText = text.getBytes("UTF-8");
                ByteBuffer buf = ByteBuffer.allocate(plainText.length);
                buf.put(plainText);
                // The text is encrypted first and the ciphertext then gzipped, the order a reader
                // has to undo in reverse.
                byte[] cipherText = CipherUtil.encryptBuffer(listener.context, buf);
                fs = new FileOutputStream(cacheFile);
                gs = new GZIPOutputStream(fs);
                gs.write(cipherText);
                gs.finish();

                result = true;
            } catch (Exception e) {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            } finally {
                try {
                    if (gs != null)
                    gs.close();
                    if (fs != null)
                    fs.close();
                } catch (IOException e) {
                    Log.e("JsonCacheManager", "error occured while Serialize. [" + e.getMessage() + "]", e);
                }
            }
        }

        if (result) {
            // 有効期間に合わせて更新日時を設定する
            long t = System.currentTimeMillis();
            // Example: adjustCacheTime 300000 gives lastModified = now − 365 days + 5 minutes,
            // which isCacheValid accepts for the next five minutes; a negative t2 keeps the real
            // write time, leaving the file valid for a full 365 days.
            long t2 = t - 31536000000L + adjustCacheTime;
            if (t2 >= 0) {
                cacheFile.setLastModified(t2);
            }
        }
        return result;
    }

    /**
     * Pairs FileCache's string listener with a context supplied at construction.
     */
    public static final class JsonCacheListener extends FileCache.OnStringCacheListener {
        public Context context;

        public JsonCacheListener(Context context) {
            this.context = context;
        }
    }
}
