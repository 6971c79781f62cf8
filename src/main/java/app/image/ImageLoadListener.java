package app.image;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Told when an image request ends: with the loaded resource, or with the failure.
 */
public interface ImageLoadListener {
    void onLoadFailed(GlideException exception);

    void onResourceReady(Object resource);
}
