package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.Set;

import jp.co.prilelor.ridsso.utils.UriUtils;
import jp.co.solnevan.rikunabinext.util.log.ReproUtil;

import app.account.ResultCallback;

/**
 * The app's own small helpers for text, URIs and query strings, connectivity and index checks.
 */
public final class d_2 {
    /**
     * A page the user asked for from a web screen, waiting to be opened by the home or menu screen;
     * null when none waits.
     */
    public static String a_3;

    private d_2() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean u(String text) {
        return ResultCallback.isBlank(text);
    }

    /**
     * True when uri has the given scheme and host, the path (when not empty) and, when keys is not
     * null, every one of keys as a query parameter.
     */
    public static boolean E(Uri uri, String scheme, String host, String path, Set keys) {
        return UriUtils.matchesUri(uri, scheme, host, path, keys, null);
    }

    /**
     * Adds the query parameter only when value is not null.
     */
    public static void b(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    /**
     * url with each entry of params that has a key and a value set as a query parameter.
     */
    public static Uri c(String url, Map params) {
        return UriUtils.buildUriWithParams(url, params);
    }

    /**
     * params as a query string, each key and value encoded; entries with an empty key or value are
     * left out.
     */
    public static String D(Map params) {
        return UriUtils.toQueryString(params);
    }

    /**
     * Puts each arg in place of the next "%s" of template; args left over are added in square
     * brackets. Never throws for a mismatch.
     */
    public static String M(String template, Object... args) {
        StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            out.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(template, start, template.length());
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) {
                out.append(", ").append(args[i++]);
            }
            out.append(']');
        }
        return out.toString();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size; returns index.
     */
    public static int f(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(M("index (%s) must be less than size (%s) and not negative", index, size));
        }
        return index;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean v(Context context) {
        return ReproUtil.isNetworkConnected(context);
    }

    /**
     * The String stored under key, or fallback when the map is null or holds no String there.
     */
    public static String A(Map map, String key, String fallback) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof String ? (String) value : fallback;
    }

    /**
     * The entry of to at the position of name in from, or null when from does not hold name.
     */
    public static String N(String name, String[] from, String[] to) {
        int n = Math.min(from.length, to.length);
        for (int i = 0; i < n; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
