/*
 * Parser for calls whose response content is not needed: parse returns null without touching the
 * body.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import okhttp3.Response;

public final class WebApiService$31
        implements ApiTask.Parser<Void> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public Void parse(Response response, int err) {
        return null;
    }
}
