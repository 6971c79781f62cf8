/*
 * Parser producing a GalvaNixMpContentsDto from an HTTP response. getErrorCode reports 0, and
 * parse ignores its err argument and relies only on the body text.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;

import okhttp3.Response;

/**
 * Hands the whole body to GalvaNixMpContentsDto.create. A failure while reading the body becomes
 * code -3.
 */
public final class WebApiService$28
        implements ApiTask.Parser<GalvaNixMpContentsDto> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public GalvaNixMpContentsDto parse(Response response, int err) {
        String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        // Anything that create throws propagates unchanged, because only the read is guarded.
        return GalvaNixMpContentsDto.create(content);
    }
}
