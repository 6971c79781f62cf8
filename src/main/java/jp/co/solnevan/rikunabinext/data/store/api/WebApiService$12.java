/*
 * Reads the response body as a string and passes it to MessageDetailMpContentsDto.fromJson. An
 * IOException while reading becomes ApiTaskException code -3, and the err argument is ignored.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.mp.message.MessageDetailMpContentsDto;

import okhttp3.Response;

public final class WebApiService$12
        implements ApiTask.Parser<MessageDetailMpContentsDto> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public MessageDetailMpContentsDto parse(Response response, int err) {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        return MessageDetailMpContentsDto.fromJson(content);
    }
}
