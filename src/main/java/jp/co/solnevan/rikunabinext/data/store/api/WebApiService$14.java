/*
 * Reads the response body as one string and converts it with N5MessageIdTemplate.fromJson. An
 * IOException during the read is rethrown as ApiTaskException with code -3.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.sp.N5MessageIdTemplate;

import okhttp3.Response;

public final class WebApiService$14
        implements ApiTask.Parser<N5MessageIdTemplate> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public N5MessageIdTemplate parse(Response response, int err) {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        return N5MessageIdTemplate.fromJson(content);
    }
}
