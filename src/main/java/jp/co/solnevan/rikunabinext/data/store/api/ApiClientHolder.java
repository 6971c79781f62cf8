/*
 * Lazily creates one shared OkHttpClient with a 7-second connect timeout and 30-second read and
 * write timeouts. Creation is synchronized, so concurrent callers get the same instance.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class ApiClientHolder {
    public static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        OkHttpClient okHttpClient;
        synchronized (ApiClientHolder.class) {
            if (client == null) {
                client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
            }
            okHttpClient = client;
        }
        return okHttpClient;
    }
}
