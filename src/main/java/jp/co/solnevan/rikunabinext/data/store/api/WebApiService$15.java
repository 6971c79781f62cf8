/*
 * Parser that reports 0 from getErrorCode and ignores the err argument passed to parse.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.sp.EldeRaSupportTimeTemplate;

import okhttp3.Response;

/**
 * Converts the body with EldeRaSupportTimeTemplate.fromJson.
 */
public final class WebApiService$15
        implements ApiTask.Parser<EldeRaSupportTimeTemplate> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public EldeRaSupportTimeTemplate parse(Response response, int err) {
        // A failed read and an AssertionError from reading or conversion both end as
        // ApiTaskException code -3. The AssertionError is replaced by a new RNNRuntimeException
        // carrying the message No response...
        try {
            return EldeRaSupportTimeTemplate.fromJson(response.body().string());
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        } catch (AssertionError e) {
            throw new ApiTaskException(-3, new RNNRuntimeException("No response..."));
        }
    }
}
