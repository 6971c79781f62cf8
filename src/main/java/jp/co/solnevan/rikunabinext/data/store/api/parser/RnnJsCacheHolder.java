/*
 * Lazily builds one process-wide FileCache in static fields. It reads and writes entries through a
 * GzipJsonCacheListener under a subdirectory of the app cache directory. Both accessors are
 * synchronized on the class, so concurrent first calls create only one instance.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;

import java.io.File;

import calvizo.core.cache.FileCache;

/**
 * キャッシュを扱う際に使用するキャッシュホルダクラス
 */
public abstract class RnnJsCacheHolder {
    /**
     * キャッシュ
     */
    public static FileCache cache;

    /**
     * キャッシュ格納ディレクトリ
     */
    public static File cacheDir;

    /**
     * キャッシュ格納ディレクトリを取得する
     *
     * @param context コンテキスト
     * @return キャッシュ格納ディレクトリ
     */
    public synchronized static File resolveCacheDir(Context context){
        if (cacheDir == null) {
            // Fixed by the first call: with a cache directory of /cache this becomes
            // /cache/rnnJsCache, and later contexts are ignored.
            cacheDir = new File(context.getCacheDir().getAbsolutePath() + File.separator + "rnnJsCache");
        }
        return cacheDir;
    }

    /**
     * JSONキャッシュのCacheインスタンスを取得する
     *
     * @param context コンテキスト
     * @return キャッシュインスタンス
     */
    public synchronized static FileCache getCache(Context context) {
        if (cache == null) {
            // The application context is kept rather than the caller's, so the static cache never
            // holds an activity.
            Context appContext = context.getApplicationContext();
            GzipJsonCacheListener gzipJsonCacheListener = new GzipJsonCacheListener();
            gzipJsonCacheListener.context = appContext;
            cache = new FileCache(appContext, gzipJsonCacheListener);
            cache.cacheDir(resolveCacheDir(appContext));
            // Applied once at creation; later calls return the same cache without touching its
            // size.
            cache.setCacheSize(2000000L);
        }
        return cache;
    }
}
