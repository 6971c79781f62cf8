/*
 * Builds load data for ImageSource models, fetched over HTTP with a timeout read from the request
 * options. When a ModelCache is given, equal sources are deduplicated. The first instance seen is
 * stored in its DiskCache, and later lookups reuse it, so repeated models map to one shared
 * object.
 */
package app.loader;

import model.ImageSource;
import model.LoadData;
import model.ModelCacheKey;
import model.ModelLoader;

import java.util.ArrayDeque;

import cache.DiskCache;

import template.ModelCache;

import options.Option;
import options.Options;

public final class TimedUrlLoader implements ModelLoader {
    /**
     * 2500 is the value this option is created with.
     */
    public static final Option TIMEOUT_OPTION = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ModelCache cache;

    public TimedUrlLoader(ModelCache modelCache) {
        this.cache = modelCache;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        ImageSource imageSource = (ImageSource) model;
        ModelCache modelCache = this.cache;
        if (modelCache != null) {
            // A pooled key is borrowed just for this lookup.
            ModelCacheKey cacheKey = ModelCacheKey.obtain(imageSource);
            Object cached = ((DiskCache) modelCache.diskCache).get(cacheKey);
            // The lookup key goes back to the shared pool once used.
            ArrayDeque pool = ModelCacheKey.queue;
            synchronized (pool) {
                pool.offer(cacheKey);
            }
            ImageSource cachedSource = (ImageSource) cached;
            if (cachedSource == null) {
                // A fresh key is needed because the lookup key was already offered back to the
                // pool.
                ModelCacheKey newKey = ModelCacheKey.obtain(imageSource);
                ((DiskCache) modelCache.diskCache).put(newKey, imageSource);
            } else {
                imageSource = cachedSource;
            }
        }
        return new LoadData(imageSource, new com.bumptech.glide.load.data.HttpUrlFetcher(imageSource, ((Integer) options.get(TIMEOUT_OPTION)).intValue()));
    }

    @Override
    public final boolean handles(Object model) {
        ImageSource imageSource = (ImageSource) model;
        // Accepts every model; a model that is not an ImageSource fails the cast with
        // ClassCastException.
        return true;
    }
}
