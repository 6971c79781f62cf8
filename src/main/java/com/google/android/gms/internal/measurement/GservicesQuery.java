package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.database.Cursor;

import java.util.HashMap;

/**
 * Queries the Gservices provider (rows of key, value). Without access the provider throws
 * SecurityException, which the callers catch.
 */
public final class GservicesQuery {
    private GservicesQuery() {
    }

    /** The value of key, or null. */
    public static String getValue(ContentResolver resolver, String key) {
        Cursor cursor = resolver.query(GservicesUris.CONTENT_URI, null, null, new String[]{key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every key and value under the prefixes. */
    public static HashMap<String, String> getValuesByPrefix(ContentResolver resolver, String[] prefixes) {
        HashMap<String, String> values = new HashMap<>();
        Cursor cursor = resolver.query(GservicesUris.PREFIX_URI, null, null, prefixes, null);
        if (cursor == null) {
            return values;
        }
        try {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return values;
    }
}
