/*
 * The key and prefs fields serve two roles. As a Glide ModelLoaderFactory, build creates a
 * ContentUriLoader from a Context and a data class. The Context-and-TrackingEvent constructor
 * instead opens a SharedPreferences file named after the event's key, and clearKey edits that
 * file.
 */
package app.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import app.settings.TrackingEvent;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

public abstract class SharedPrefsFactory implements ModelLoaderFactory {
    public final Object key;
    public final Object prefs;

    public SharedPrefsFactory(Object key, Object prefs) {
        this.key = key;
        this.prefs = prefs;
    }

    /**
     * Removes the event's key; apply writes to disk asynchronously, but the removal shows in
     * memory at once.
     */
    public void clearKey() {
        ((android.content.SharedPreferences) prefs).edit().remove(((app.settings.TrackingEvent) key).key).apply();
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory whitelist) {
        // Requests File and Uri delegate loaders that produce the class held in prefs; that class
        // is also the loader's data class.
        return new ContentUriLoader((Context)key, whitelist.build(File.class, (Class)prefs), whitelist.build(Uri.class, (Class)prefs), (Class)prefs);
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public final void teardown() {
    }

    public SharedPrefsFactory(Context context, TrackingEvent trackingEvent) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.key = trackingEvent;
        // Mode 0 is Context.MODE_PRIVATE, and the file name is the event's key string.
        SharedPreferences sharedPreferences = context.getSharedPreferences(trackingEvent.key, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        prefs = sharedPreferences;
    }

}
