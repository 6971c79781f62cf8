/*
 * Reads the response body and deserializes it into a SuggestDto with Gson. The status code is not
 * checked, so any body goes to Gson. A failure to read the body returns null instead of throwing,
 * and getErrorCode always returns 0.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import com.google.gson.Gson;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.api.qass.suggest.SuggestDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;

import okhttp3.Response;

public class SuggestParser implements ApiTask.Parser {

    @Override
    public Object parse(Response response, int statusCode) {
        try {
            String responseStr = response.body().string();
            Gson gson = new Gson();
            return gson.fromJson(responseStr, SuggestDto.class);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getErrorCode() {
        return 0;
    }
}
