/*
 * Parses a raw OkHttp Response into a typed object for ApiCall. A missing or unreadable body
 * throws ApiTaskException. ApiCall then reports it with this parser's error code 0, and it maps
 * any other exception to -3.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.io.IOException;
import java.util.Objects;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.mp.galvanix.GalvaNixMpContentsDto;
import jp.co.solnevan.rikunabinext.data.entity.mp.templete.SendMessageInputTemplateDto;

import com.google.gson.GsonBuilder;

import app.naviinfo.UltraCDto;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses raw OkHttp responses by parserType: 0 resume hope condition, 1 UltraCDto, 2 nothing, 3
 * message templates, and any other value GalvaNix contents.
 */
public final class ResponseBodyParser implements ResponseParser {
    public final int parserType;

    public ResponseBodyParser(int parserType) {
        this.parserType = parserType;
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ResponseParser
    public final int getErrorCode() {
        // Always 0, so ApiCall treats every value that parse returns as a success.
        return 0;
    }

    @Override // jp.co.solnevan.rikunabinext.data.store.api.ResponseParser
    public final Object parse(Response response, int statusCode) {
        switch (this.parserType) {
            case 0: {
                String bodyText;
                try {
                    ResponseBody body = response.body();
                    // A null body becomes a NullPointerException here and is rethrown below as
                    // ApiTaskException.
                    Objects.requireNonNull(body);
                    // string() reads the whole body into memory and can be called only once per
                    // response.
                    bodyText = body.string();
                } catch (IOException | NullPointerException e) {
                    throw new ApiTaskException();
                }
                GsonBuilder builder = new GsonBuilder();
                // Date fields of ResumeHopeCondition are read with the yyyyMMdd pattern.
                builder.setDateFormat("yyyyMMdd");
                // An empty or blank body reads as "{}", as ApiResponseParser reads it, not as null.
                return (ResumeHopeCondition) builder.create().fromJson(bodyText.trim().isEmpty() ? "{}" : bodyText,
                        new WebApiService$6$1().getType());
            }
            case 1:
                // The response is passed on with its body still unread.
                return UltraCDto.fromResponse(response);
            case 2:
                // Type 2 returns null without touching the body, and ApiCall still posts that null
                // as a success.
                return null;
            case 3: {
                String bodyText;
                try {
                    ResponseBody body = response.body();
                    Objects.requireNonNull(body);
                    bodyText = body.string();
                } catch (IOException | NullPointerException e) {
                    throw new ApiTaskException();
                }
                // Unlike type 0, a blank body is passed to the factory unchanged.
                return SendMessageInputTemplateDto.fromJson(bodyText);
            }
            default: {
                String bodyText;
                try {
                    ResponseBody body = response.body();
                    Objects.requireNonNull(body);
                    bodyText = body.string();
                } catch (IOException | NullPointerException e) {
                    throw new ApiTaskException();
                }
                return GalvaNixMpContentsDto.create(bodyText);
            }
        }
    }
}
