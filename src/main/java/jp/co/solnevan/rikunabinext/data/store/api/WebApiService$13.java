/*
 * Reads the body of the message input template response and converts it with
 * SendMessageInputTemplateDto.fromJson. WebApiService.getSendMessageInputTemplate uses this
 * parser, and a failed read becomes code -3.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;

import okhttp3.Response;

public final class WebApiService$13
        implements ApiTask.Parser<SendMessageInputTemplateDto> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public SendMessageInputTemplateDto parse(Response response, int err) {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        return SendMessageInputTemplateDto.fromJson(content);
    }
}
