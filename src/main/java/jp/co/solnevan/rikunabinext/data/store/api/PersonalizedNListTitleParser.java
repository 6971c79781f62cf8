/*
 * Turns an HTTP response body into a PersonalizedNListTitle with a default Gson.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.Gson;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.mp.personalized.PersonalizedNListTitle;

import okhttp3.Response;

/**
 * Deserializes the body with a default Gson into PersonalizedNListTitle. A failure while reading
 * the body becomes code -3.
 */
public final class PersonalizedNListTitleParser
        implements ApiTask.Parser<PersonalizedNListTitle> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public PersonalizedNListTitle parse(Response response, int err) {
        String responseBodyString;
        try {
            responseBodyString = response
                                    .body()
                                    .string();
        } catch (IOException e) {
            // An IOException while reading the body is rethrown as an ApiTaskException with code
            // -3, keeping the cause.
            throw new ApiTaskException(-3, e);
        }
        // The target type comes from WebApiService$19$1 built with this parser; an empty body
        // makes Gson return null.
        return new Gson()
                        .fromJson(responseBodyString, new WebApiService$19$1(this).getType());
    }
}
