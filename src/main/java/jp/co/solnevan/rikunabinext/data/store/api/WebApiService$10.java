/*
 * Reads the response body as a string and deserializes it into a ResumeHopeCondition with Gson,
 * using the type captured by WebApiService$10$1.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;

import okhttp3.Response;

public final class WebApiService$10
        implements ApiTask.Parser<ResumeHopeCondition> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public ResumeHopeCondition parse(Response response, int err) {
        String responseBodyString;
        try {
            responseBodyString = response
                    .body()
                    .string();
        } catch (IOException e) {
            // An IOException while reading the body is reported as ApiTaskException code -3.
            throw new ApiTaskException(-3, e);
        }
        GsonBuilder builder = new GsonBuilder();
        // A new Gson is built on every call, and Date values are read with the pattern yyyyMMdd:
        // eight digits with no separators.
        builder.setDateFormat("yyyyMMdd");
        Gson gson = builder.create();
        return gson.fromJson(responseBodyString, new WebApiService$10$1(this).getType());
    }
}
