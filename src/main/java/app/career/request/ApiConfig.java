/*
 * Holds one settable URL string, and exposes the Gson built by GsonFactory through Companion and
 * createGson.
 */
package app.career.request;

import com.google.gson.Gson;

public final class ApiConfig {
    private String itvRsvUrl;

    public final String getItvRsvUrl() {
        return itvRsvUrl;
    }

    public final void setItvRsvUrl(String str) {
        itvRsvUrl = str;
    }

    public static final GsonFactory Companion = GsonFactory.INSTANCE;

    public static final Gson createGson() {
        return Companion.createGson();
    }
}
