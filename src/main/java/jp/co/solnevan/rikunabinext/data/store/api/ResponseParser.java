/*
 * ApiCall calls parse, then treats a nonzero getErrorCode as failure.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import okhttp3.Response;

public interface ResponseParser {
    int getErrorCode();

    Object parse(Response response, int statusCode);
}
