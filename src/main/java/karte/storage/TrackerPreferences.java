/*
 * Wraps one private SharedPreferences file and reads or writes one key at a time, choosing the
 * typed accessor from the runtime type of the value passed in. getValue treats that value as the
 * default, so a caller must pass the same kind of value it stored. A Double is kept as a float,
 * and a value of any type outside the listed ones is neither read nor written.
 */
package karte.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * KARTE用のPreferencesクラス.
 *
 * Double values are stored and read as float.
 */
public final class TrackerPreferences {
    public final SharedPreferences prefs;

    public TrackerPreferences(Application context, String appKey, String prefix) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        SharedPreferences prefs;
        // The file name joins the fixed text, prefix and appKey, so each prefix and key pair gets
        // its own file; prefix is not checked, and a null prefix becomes the text "null" in the
        // name.
        prefs = context.getSharedPreferences("io.karte.android.tracker.Data_" + prefix + appKey, Context.MODE_PRIVATE);
        this.prefs = prefs;
    }

    public final Object getValue(Object value, String key) {
        SharedPreferences prefs;
        prefs = this.prefs;
        // Only non-null, non-String values reach the typed branches. A value of another type, such
        // as a Short, matches no branch and is returned unchanged.
        if (value != null && !(value instanceof String)) {
            if (value instanceof Integer) {
                value = prefs.getInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                value = prefs.getLong(key, ((Number) value).longValue());
            } else if (value instanceof Float) {
                value = prefs.getFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Double) {
                // The result is boxed as a Float, not a Double, so a Double default of 0.1 comes
                // back as the Float 0.1f.
                value = prefs.getFloat(key, (float) ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                value = prefs.getBoolean(key, (Boolean) value);
            }
        } else {
            // A null default is read as a string
            value = prefs.getString(key, (String) value);
        }

        return value;
    }

    public final void putValue(Object value, String key) {
        SharedPreferences.Editor edit;
        edit = this.prefs.edit();
        if (value != null && !(value instanceof String)) {
            if (value instanceof Integer) {
                edit.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                edit.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Float) {
                edit.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Double) {
                // The narrowing cast drops precision, so 0.1 is stored as 0.1f and later reads
                // return that float.
                edit.putFloat(key, (float) ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
            }
        } else {
            // A null value is written as a string
            edit.putString(key, (String) value);
        }

        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getValue made right after already sees the new value.
        edit.apply();
    }
}
