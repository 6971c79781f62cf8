/*
 * Glide model loader for content Uris. On API 29 and later it claims MediaStore Uris and hands
 * each load to a ContentUriFetcher. The fetcher receives the File-based and Uri-based delegate
 * loaders, plus the requested size and options.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;

public final class ContentUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public ContentUriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // Keeps only the application context, so the loader holds no reference to a shorter-lived
        // context.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The source key is the Uri alone; width and height go only to the fetcher.
        return new ModelLoader.LoadData(new ObjectKey(uri), new ContentUriFetcher(this.appContext, this.fileLoader, this.uriLoader, uri, width, height, options, this.dataClass));
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Returns false below API 29 or for non-MediaStore Uris, so Glide tries other loaders.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri(uri);
    }
}
