/*
 * Turns an API response's body text into a support time template through
 * EldeRaSupportTimeTemplate.fromJson, and reports a failed read as an ApiTaskException.
 */
package parser;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.sp.EldeRaSupportTimeTemplate;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;

import okhttp3.Response;

/**
 * Parses an API response body; kind 0 is the career change support's time template.
 */
public final class ResponseParser implements jp.co.solnevan.rikunabinext.data.store.api.ResponseParser {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final Object parse(Response response, int statusCode) {
        try {
            // response.body().string() reads the whole body as text; an IOException from that read
            // is rethrown below with code -3.
            return EldeRaSupportTimeTemplate.fromJson(response.body().string());
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
    }
}
